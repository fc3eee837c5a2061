// Stand-in for iwgang CountdownView 2.1.x (JitPack/JCenter only): cn.iwgang.countdownview.CountdownView.
package cn.iwgang.countdownview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A View that counts a time span down and draws what is left as hours, minutes and seconds, e.g. "01:05:09". */
public class CountdownView extends View {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private static final String SUFFIX = ":";
    private static final long STEP = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint suffixPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCountdownEndListener endListener;
    private Integer bgColor;

    private long remainTime;
    private long endAt;          // elapsedRealtime at which the count reaches 0
    private boolean running;
    private int day, hour, minute, second;

    private final Runnable tick = new Runnable() {
        @Override public void run() { onTick(); }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        // The attrs are passed to View only and never read, so the text is always black 12sp with
        // ":" between the parts; the library instead styles the view from its own XML attributes.
        super(context, attrs);
        timePaint.setColor(Color.BLACK);
        timePaint.setTextSize(sp(12));
        timePaint.setTextAlign(Paint.Align.CENTER);
        suffixPaint.setColor(Color.BLACK);
        suffixPaint.setTextSize(sp(12));
        suffixPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float sp(float v) { return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics()); }
    private float dp(float v) { return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics()); }

    /** Starts counting down from the given milliseconds; 0 or less shows zeros and does not run. */
    public void start(long millisecond) {
        stop();
        if (millisecond <= 0) { updateShow(0); return; }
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

    public void setOnCountdownEndListener(OnCountdownEndListener listener) { endListener = listener; }

    private void scheduleNext(long remain) {
        long delay = remain % STEP == 0 ? STEP : remain % STEP;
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

    /** While counting, the shown time is rounded up to the second, so it reads 0 only at the end. */
    private void showCounting(long remain) {
        updateShow((remain + STEP - 1) / STEP * STEP);
        remainTime = remain;
    }

    /** Shows the given time left without counting. */
    private void updateShow(long ms) {
        remainTime = Math.max(0, ms);
        day = (int) (remainTime / 86_400_000L);
        hour = (int) (remainTime % 86_400_000L / 3_600_000L);
        minute = (int) (remainTime % 3_600_000L / 60_000L);
        second = (int) (remainTime % 60_000L / 1000L);
        requestLayout();
        invalidate();
    }

    /** The parts on screen, e.g. ["01", "05", "09"] (days count as hours). */
    private List<String> getShownParts() {
        List<String> parts = new ArrayList<>();
        parts.add(String.format(Locale.US, "%02d", day * 24 + hour));
        parts.add(String.format(Locale.US, "%02d", minute));
        parts.add(String.format(Locale.US, "%02d", second));
        return parts;
    }

    /** Applies a run-time look: the colour of the box behind each time part. */
    public void dynamicShow(DynamicConfig config) {
        // Only the box colour behind each time part is applied here, and a config without a colour
        // keeps the previous one; the library's DynamicConfig carries many more look settings.
        if (config == null) return;
        DynamicConfig.BackgroundInfo bg = config.getBackgroundInfo();
        if (bg != null && bg.getColor() != null) bgColor = bg.getColor();
        updateShow(remainTime);
    }

    private float partWidth(String part) {
        return timePaint.measureText(part) + (bgColor != null ? dp(4) : 0);
    }

    private float partHeight() {
        Paint.FontMetrics fm = timePaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float suffixWidth() { return suffixPaint.measureText(SUFFIX) + dp(2); }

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
                canvas.drawText(SUFFIX, x + sw / 2f, suffixBaseline, suffixPaint);
                x += sw;
            }
            float w = partWidth(parts.get(i));
            if (bgColor != null) {
                bgPaint.setColor(bgColor);
                canvas.drawRect(x, top, x + w, top + h, bgPaint);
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
