// Stand-in for iwgang CountdownView 2.1.x (JitPack/JCenter only): cn.iwgang.countdownview.CountdownView.
package cn.iwgang.countdownview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A View that counts a time span down and draws what is left, e.g. "01:05:09". */
public class CountdownView extends View {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint suffixPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCountdownEndListener endListener;

    private boolean showDay = false, showHour = true, showMinute = true, showSecond = true, showMillisecond = false;
    private boolean convertDaysToHours = true;
    private String suffix = ":";
    private Integer bgColor, borderColor;
    private float bgSizePx, bgRadiusPx, borderSizePx;
    private boolean showBorder;

    private long remainTime;
    private long endAt;          // elapsedRealtime at which the count reaches 0
    private boolean running;
    private int day, hour, minute, second, millisecond;

    private final Runnable tick = new Runnable() {
        @Override public void run() { onTick(); }
    };

    public CountdownView(Context context) { this(context, null); }
    public CountdownView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        timePaint.setColor(Color.BLACK);
        timePaint.setTextSize(sp(12));
        timePaint.setTextAlign(Paint.Align.CENTER);
        suffixPaint.setColor(Color.BLACK);
        suffixPaint.setTextSize(sp(12));
        suffixPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    private float sp(float v) { return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics()); }
    private float dp(float v) { return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics()); }

    /** Starts counting down from the given milliseconds; 0 or less shows zeros and does not run. */
    public void start(long millisecond) {
        stop();
        if (millisecond <= 0) { allShowZero(); return; }
        endAt = SystemClock.elapsedRealtime() + millisecond;
        running = true;
        showCounting(millisecond);
        scheduleNext(millisecond);
    }

    /** Stops counting; the time left stays on screen. */
    public void stop() {
        handler.removeCallbacks(tick);
        running = false;
    }

    public void pause() { stop(); }

    /** Continues a paused count from the time that was left. */
    public void restart() { if (!running && remainTime > 0) start(remainTime); }

    public long getRemainTime() { return remainTime; }
    public int getDay() { return day; }
    public int getHour() { return hour; }
    public int getMinute() { return minute; }
    public int getSecond() { return second; }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) { endListener = listener; }

    public void allShowZero() { updateShow(0); }

    private long interval() { return showMillisecond ? 10 : 1000; }

    private void scheduleNext(long remain) {
        long step = interval();
        long delay = remain % step == 0 ? step : remain % step;
        handler.postDelayed(tick, delay);
    }

    private void onTick() {
        if (!running) return;
        long remain = endAt - SystemClock.elapsedRealtime();
        if (remain <= 0) {
            running = false;
            updateShow(0);
            if (endListener != null) endListener.onEnd(this);
            return;
        }
        showCounting(remain);
        scheduleNext(remain);
    }

    /** While counting, the shown time is rounded up to the tick step, so it reads 0 only at the end. */
    private void showCounting(long remain) {
        long step = interval();
        updateShow((remain + step - 1) / step * step);
        remainTime = remain;
    }

    /** Shows the given time left without counting. */
    public void updateShow(long ms) {
        remainTime = Math.max(0, ms);
        day = (int) (remainTime / 86_400_000L);
        hour = (int) (remainTime % 86_400_000L / 3_600_000L);
        minute = (int) (remainTime % 3_600_000L / 60_000L);
        second = (int) (remainTime % 60_000L / 1000L);
        millisecond = (int) (remainTime % 1000L);
        requestLayout();
        invalidate();
    }

    /** The parts on screen, e.g. ["01", "05", "09"]. */
    public List<String> getShownParts() {
        List<String> parts = new ArrayList<>();
        boolean dayShown = showDay || (!convertDaysToHours && day > 0);
        if (dayShown) parts.add(String.valueOf(day));
        if (showHour) parts.add(String.format(Locale.US, "%02d", dayShown ? hour : day * 24 + hour));
        if (showMinute) parts.add(String.format(Locale.US, "%02d", minute));
        if (showSecond) parts.add(String.format(Locale.US, "%02d", second));
        if (showMillisecond) parts.add(String.format(Locale.US, "%02d", millisecond / 10));
        return parts;
    }

    /** The time left as shown, e.g. "01:05:09". */
    public String getShownText() {
        StringBuilder sb = new StringBuilder();
        List<String> parts = getShownParts();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) sb.append(suffix);
            sb.append(parts.get(i));
        }
        return sb.toString();
    }

    /** Applies a run-time look (text size/colour, suffix, shown parts, background boxes). */
    public void dynamicShow(DynamicConfig config) {
        if (config == null) return;
        if (config.getTimeTextSize() != null) timePaint.setTextSize(sp(config.getTimeTextSize()));
        if (config.getTimeTextColor() != null) timePaint.setColor(config.getTimeTextColor());
        if (config.isTimeTextBold() != null) timePaint.setTypeface(config.isTimeTextBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (config.getSuffixTextSize() != null) suffixPaint.setTextSize(sp(config.getSuffixTextSize()));
        if (config.getSuffixTextColor() != null) suffixPaint.setColor(config.getSuffixTextColor());
        if (config.getSuffix() != null) suffix = config.getSuffix();
        if (config.isShowDay() != null) showDay = config.isShowDay();
        if (config.isShowHour() != null) showHour = config.isShowHour();
        if (config.isShowMinute() != null) showMinute = config.isShowMinute();
        if (config.isShowSecond() != null) showSecond = config.isShowSecond();
        if (config.isShowMillisecond() != null) showMillisecond = config.isShowMillisecond();
        if (config.isConvertDaysToHours() != null) convertDaysToHours = config.isConvertDaysToHours();
        DynamicConfig.BackgroundInfo bg = config.getBackgroundInfo();
        if (bg != null) {
            if (bg.getColor() != null) bgColor = bg.getColor();
            if (bg.getSize() != null) bgSizePx = dp(bg.getSize());
            if (bg.getRadius() != null) bgRadiusPx = dp(bg.getRadius());
            if (bg.isShowTimeBgBorder() != null) showBorder = bg.isShowTimeBgBorder();
            if (bg.getBorderColor() != null) borderColor = bg.getBorderColor();
            if (bg.getBorderSize() != null) borderSizePx = dp(bg.getBorderSize());
        }
        if (running) { handler.removeCallbacks(tick); scheduleNext(Math.max(1, endAt - SystemClock.elapsedRealtime())); }
        updateShow(remainTime);
    }

    private float partWidth(String part) {
        float w = timePaint.measureText(part) + (bgColor != null ? dp(4) : 0);
        return Math.max(w, bgColor != null ? bgSizePx : 0);
    }

    private float partHeight() {
        Paint.FontMetrics fm = timePaint.getFontMetrics();
        float h = fm.descent - fm.ascent;
        return Math.max(h, bgColor != null ? bgSizePx : 0);
    }

    private float suffixWidth() { return suffixPaint.measureText(suffix) + dp(2); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        List<String> parts = getShownParts();
        float w = 0;
        for (int i = 0; i < parts.size(); i++) w += partWidth(parts.get(i)) + (i > 0 ? suffixWidth() : 0);
        int width = (int) Math.ceil(w) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(partHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<String> parts = getShownParts();
        float h = partHeight();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2f;
        Paint.FontMetrics fm = timePaint.getFontMetrics();
        float baseline = top + h / 2f - (fm.ascent + fm.descent) / 2f;
        Paint.FontMetrics sfm = suffixPaint.getFontMetrics();
        float suffixBaseline = top + h / 2f - (sfm.ascent + sfm.descent) / 2f;
        float x = getPaddingLeft();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                float sw = suffixWidth();
                canvas.drawText(suffix, x + sw / 2f, suffixBaseline, suffixPaint);
                x += sw;
            }
            float w = partWidth(parts.get(i));
            if (bgColor != null) {
                RectF r = new RectF(x, top, x + w, top + h);
                bgPaint.setColor(bgColor);
                canvas.drawRoundRect(r, bgRadiusPx, bgRadiusPx, bgPaint);
                if (showBorder && borderColor != null && borderSizePx > 0) {
                    borderPaint.setColor(borderColor);
                    borderPaint.setStrokeWidth(borderSizePx);
                    canvas.drawRoundRect(r, bgRadiusPx, bgRadiusPx, borderPaint);
                }
            }
            canvas.drawText(parts.get(i), x + w / 2f, baseline, timePaint);
            x += w;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) { handler.removeCallbacks(tick); onTick(); }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick); // 'running' stays set: the count resumes when attached again
    }
}
