/*
 * Draws a horizontal four-segment gauge with a round thumb marking a current value, and reports
 * which band that value falls in. A caller pushes numbers through setValues, which picks the
 * thumb's scale limits from the gear argument and requests a redraw. The geometry fields (left,
 * top, right, segmentWidth) are filled by a global layout listener registered in initPaints, so
 * drawing depends on a layout pass having run first; before that they are all zero. Each onDraw
 * picks the thumb's stroke colour from the band, passes a band string resource to the registered
 * ValueRefreshListener, and places the thumb on the scale.
 */
package app.chart;

import app.core.StringDecryptor;
import app.main.tabs.ThemeResources;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;

import static analytics.events.UnitUtils.dp;
import static analytics.events.UnitUtils.sp;

/**
 * Public fields hold both the input values and the cached paints and geometry; onDraw reads all of
 * them, so a field changed directly shows only after the next invalidate.
 */
public class RangeGaugeView extends View {

    /**
     * Receives the min argument of setValues; onDraw uses it as the upper edge of the
     * bmi_band_normal band and, when it is zero, forces the thumb to the left edge.
     */
    public float firstBound;

    /**
     * Receives the average argument; onDraw puts values below it in the bmi_band_under band and
     * prints it under the end of the first segment.
     */
    public float secondBound;

    /**
     * Upper edge of the bmi_band_over band; values above it fall in bmi_band_obese.
     */
    public float maxValue;

    public float currentValue;

    /**
     * View width in pixels and a quarter of it, rounded down by integer division, so a width of
     * 403 gives a segmentWidth of 100.
     */
    public int width, segmentWidth;

    /**
     * Copied from the view's getTop, getLeft, getRight and getBottom on every global layout pass.
     */
    public int top;
    public int left;
    public int right;
    public int bottom;

    public DecimalFormat decimalFormat;

    public Paint thumbPaint;

    public Paint leftRangePaint;

    public Paint rangeFillPaint;

    public Paint midRangePaint;

    public Paint upperRangePaint;

    public Paint strokePaint;

    public Paint titlePaint;

    public Paint labelPaint;

    public Paint valuePaint;

    public Paint tickLabelPaint;

    public Paint minTextPaint;

    public Paint midTextPaint;

    public Paint maxTextPaint;

    /**
     * Value range mapped onto the full four-segment width when placing the thumb; these starting
     * values hold only until setValues first runs.
     */
    public float lowerLimit = 0, upperLimit = 135;

    /**
     * Optional; onDraw checks it for null before each call.
     */
    public ValueRefreshListener refreshListener;

    public RangeGaugeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    /**
     * Replaces both scale limits on every call, so a later call with another gear fully overrides
     * the earlier ones: gear 0 selects 16 to 36, any other gear 14.5 to 34.
     */
    public void setValues(float min, float average, float max, float current, int gear) {
        this.firstBound = min;
        this.currentValue = current;
        this.secondBound = average;
        this.maxValue = max;

        if (gear == 0) {
            lowerLimit = 16;
            upperLimit = 36;
        } else {
            lowerLimit = 14.5f;
            upperLimit = 34f;
        }

        // Schedules onDraw, which is also where the band callback fires.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The three bound labels sit 44dp below top, each shifted 20px left of the end of the
        // first, second and third segments, formatted by decimalFormat.
        canvas.drawText(decimalFormat.format(secondBound), left + segmentWidth - 20,
                top + dp(this.getContext(), 44), minTextPaint);
        canvas.drawText(decimalFormat.format(firstBound), left + (segmentWidth * 2) - 20,
                top + dp(this.getContext(), 44), midTextPaint);
        canvas.drawText(decimalFormat.format(maxValue), left + (segmentWidth * 3) - 20,
                top + dp(this.getContext(), 44), maxTextPaint);

        // The track is a 6dp strip from 25dp to 31dp below top, drawn as four coloured pieces: a
        // rounded first segment, plain second and third segments that overlap their neighbours by
        // 5px, and a rounded fourth segment that ends 5px before right.
        canvas.drawRoundRect(new RectF(left, top + dp(getContext(), 25),
                left + (segmentWidth), top + dp(getContext(), 31)), 10, 10, leftRangePaint
        );

        canvas.drawRect(left + (segmentWidth) - 5, top + dp(this.getContext(), 25),
                left + (segmentWidth * 2), top + dp(this.getContext(), 31), rangeFillPaint);

        canvas.drawRoundRect(new RectF(left + (segmentWidth * 3), top + dp(getContext(), 25),
                right - 5, top + dp(getContext(), 31)), 10, 10, upperRangePaint
        );

        canvas.drawRect(left + (segmentWidth * 2), top + dp(this.getContext(), 25),
                left + (segmentWidth * 3) + 5, top + dp(this.getContext(), 31), midRangePaint);

        // One width, measured from the first label, offsets all four tick labels, which are drawn
        // 15dp below top.
        final float textLen = tickLabelPaint.measureText(StringDecryptor.decrypt(""));
        canvas.drawText(StringDecryptor.decrypt(""), ((left + segmentWidth) - textLen) / 2,
                top + dp(this.getContext(), 15), tickLabelPaint);
        canvas.drawText(StringDecryptor.decrypt(""), left + (segmentWidth - 5) + (((left + segmentWidth) - textLen) / 2),
                top + dp(this.getContext(), 15), tickLabelPaint);
        canvas.drawText(StringDecryptor.decrypt(""), left + (segmentWidth * 2) + (((left + segmentWidth) - textLen) / 2),
                top + dp(this.getContext(), 15), tickLabelPaint);
        canvas.drawText(StringDecryptor.decrypt(""), left + (segmentWidth * 3) + (((left + segmentWidth) - textLen) / 2),
                top + dp(this.getContext(), 15), tickLabelPaint);

        // Zero in either value leaves nothing to place, so the thumb is drawn at the left edge
        // with the ICON_TINT stroke and no band callback.
        if ((0 == currentValue) || (0 == firstBound)) {
            strokePaint.setColor(getResources().getColor(ThemeResources.ICON_TINT));

            RectF rectF = new RectF(left + dp(getContext(), 1),
                    top + dp(this.getContext(), 21),
                    left + dp(getContext(), 15),
                    top + dp(this.getContext(), 35));

            canvas.drawOval(rectF, thumbPaint);
            canvas.drawOval(rectF, strokePaint);

        } else {
            // The band chain gives the thumb's stroke the colour of the matching bar piece and
            // sends that band's string; because it runs on every draw, the listener fires once per
            // redraw rather than once per setValues. With secondBound 18.5, firstBound 25 and
            // maxValue 30, a value of 27 gives DIVIDER_COLOR and bmi_band_over.
            if (currentValue < secondBound) {
                strokePaint.setColor(getResources().getColor(ThemeResources.ICON_TINT));
                if (null != refreshListener) {
                    refreshListener.onRefreshValue(getContext().getString(R.string.bmi_band_under));
                }
            } else if (currentValue >= secondBound && currentValue <= firstBound) {
                strokePaint.setColor(getResources().getColor(ThemeResources.PRIMARY_COLOR));
                if (null != refreshListener) {
                    refreshListener.onRefreshValue(getContext().getString(R.string.bmi_band_normal));
                }
            } else if (currentValue > firstBound && currentValue <= maxValue) {
                strokePaint.setColor(getResources().getColor(ThemeResources.DIVIDER_COLOR));
                if (null != refreshListener) {
                    refreshListener.onRefreshValue(getContext().getString(R.string.bmi_band_over));
                }
            } else if (currentValue > maxValue) {
                strokePaint.setColor(getResources().getColor(ThemeResources.ICON_ID));
                if (null != refreshListener) {
                    refreshListener.onRefreshValue(getContext().getString(R.string.bmi_band_obese));
                }
            }

            // Values outside the limits are clamped: below lowerLimit the 14dp thumb sits flush at
            // the left edge, above upperLimit it sits flush against left plus four segment widths.
            if (currentValue < lowerLimit) {
                RectF rectF = new RectF(left + dp(getContext(), 1),
                        top + dp(this.getContext(), 21),
                        left + dp(getContext(), 15),
                        top + dp(this.getContext(), 35));

                canvas.drawOval(rectF, thumbPaint);
                canvas.drawOval(rectF, strokePaint);

            } else if (currentValue > upperLimit) {
                RectF rectF = new RectF(left + (segmentWidth * 4)
                        - dp(getContext(), 14),
                        top + dp(this.getContext(), 21),
                        left + (segmentWidth * 4),
                        top + dp(this.getContext(), 35));

                canvas.drawOval(rectF, thumbPaint);
                canvas.drawOval(rectF, strokePaint);
            } else {
                // thumb centre placed proportionally between the lower and upper limit
                float rel = (currentValue - lowerLimit) / (upperLimit - lowerLimit);
                // With the gear 0 limits of 16 and 36, a currentValue of 26 gives rel 0.5; with a
                // segmentWidth of 100, pos is left + 200, and the 14dp thumb is centred there.
                float pos = left + rel * (segmentWidth * 4);

                RectF rectF = new RectF(pos - dp(getContext(), 7),
                        top + dp(this.getContext(), 21),
                        pos + dp(getContext(), 7),
                        top + dp(this.getContext(), 35));

                canvas.drawOval(rectF, thumbPaint);
                canvas.drawOval(rectF, strokePaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        float minimumHeight = dp(getContext(), 50);

        // Height is raised to at least 50dp whatever the mode, so an EXACTLY or AT_MOST spec
        // smaller than that is exceeded.
        if (heightMode == MeasureSpec.EXACTLY && heightSize < minimumHeight) {
            heightSize = (int) minimumHeight;
        }

        if (heightMode == MeasureSpec.UNSPECIFIED && heightSize < minimumHeight) {
            heightSize = (int) minimumHeight;
        }

        if (heightMode == MeasureSpec.AT_MOST && heightSize < minimumHeight) {
            heightSize = (int) minimumHeight;
        }

        // Width is taken unchanged from the spec size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSize);
    }

    /**
     * Called from the constructor; being final, it cannot be overridden by a subclass while the
     * object is still being built.
     */
    public final void initPaints() {
        decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));

        leftRangePaint = new Paint();
        leftRangePaint.setColor(getResources().getColor(ThemeResources.ICON_TINT));
        leftRangePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        leftRangePaint.setAntiAlias(true);

        rangeFillPaint = new Paint();
        rangeFillPaint.setColor(getResources().getColor(ThemeResources.PRIMARY_COLOR));
        rangeFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rangeFillPaint.setAntiAlias(true);

        midRangePaint = new Paint();
        midRangePaint.setColor(getResources().getColor(ThemeResources.DIVIDER_COLOR));
        midRangePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        midRangePaint.setAntiAlias(true);

        upperRangePaint = new Paint();
        upperRangePaint.setColor(getResources().getColor(ThemeResources.ICON_ID));
        upperRangePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        upperRangePaint.setAntiAlias(true);

        // Carries no colour here; onDraw sets one before each thumb draw.
        strokePaint = new Paint();
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dp(getContext(), 2));
        strokePaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setColor(getResources().getColor(ThemeResources.TAB_UNSELECTED_COLOR));
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);

        titlePaint = new Paint();
        titlePaint.setTextSize(sp(getContext(), 14));
        titlePaint.setColor(getResources().getColor(ThemeResources.PRIMARY_COLOR));
        titlePaint.setAntiAlias(true);

        tickLabelPaint = new Paint();
        tickLabelPaint.setTextSize(sp(getContext(), 14));
        tickLabelPaint.setColor(getResources().getColor(ThemeResources.TAB_BAR_BG));
        tickLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tickLabelPaint.setAntiAlias(true);

        valuePaint = new Paint();
        valuePaint.setTextSize(sp(getContext(), 14));
        valuePaint.setColor(getResources().getColor(ThemeResources.DIVIDER_COLOR));
        valuePaint.setAntiAlias(true);

        labelPaint = new Paint();
        labelPaint.setTextSize(sp(getContext(), 14));
        labelPaint.setColor(getResources().getColor(ThemeResources.TAB_STRIP_ID));
        labelPaint.setAntiAlias(true);

        midTextPaint = new Paint();
        midTextPaint.setTextSize(sp(getContext(), 10));
        midTextPaint.setColor(getResources().getColor(ThemeResources.TAB_STRIP_ID));
        midTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        midTextPaint.setAntiAlias(true);

        minTextPaint = new Paint();
        minTextPaint.setTextSize(sp(getContext(), 10));
        minTextPaint.setColor(getResources().getColor(ThemeResources.TAB_STRIP_ID));
        minTextPaint.setAntiAlias(true);

        maxTextPaint = new Paint();
        maxTextPaint.setTextSize(sp(getContext(), 10));
        maxTextPaint.setColor(getResources().getColor(ThemeResources.TAB_STRIP_ID));
        maxTextPaint.setAntiAlias(true);

        // The listener stays registered and recomputes the geometry after every layout pass, so a
        // resize updates segmentWidth in time for the next draw.
        this.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        top = RangeGaugeView.this.getTop();
                        bottom = RangeGaugeView.this.getBottom();
                        right = RangeGaugeView.this.getRight();
                        left = RangeGaugeView.this.getLeft();
                        width = right - left;
                        segmentWidth = width / 4;
                    }
                });
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnRefreshValueListener(ValueRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Receives a band string resolved from resources each time onDraw matches the current value to
     * a band.
     */
    public interface ValueRefreshListener {

        void onRefreshValue(String value);
    }
}
