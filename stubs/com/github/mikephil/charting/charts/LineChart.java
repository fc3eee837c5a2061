// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.charts.LineChart
// (with the Chart / BarLineChartBase members it inherits there). A plain View that lays out the axes,
// draws the line data sets on a Canvas and selects the value nearest to a tap.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws line data sets as a plain View and selects the value nearest to a touch. setData and
 * notifyDataSetChanged compute the axis ranges, and onDraw computes them again before laying out
 * the content rectangle from the label sizes. It then draws the grid background, grid, lines and
 * fills, highlights, circles and values, axis labels, legend and description, in that order.
 * xToPx, yToPx and the touch lookup all map values through mContent, which only calculateOffsets
 * sets during onDraw, so a touch before the first draw finds no value. A tap without dragging
 * toggles the selection, and a drag past the touch slop moves it, telling the listener either way.
 */
public class LineChart extends View implements LineDataProvider {
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight[] mIndicesToHighlight;

    private boolean mTouchEnabled = true, mDragEnabled = true;
    private boolean mDrawGridBackground = true;
    private final int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private final String mNoDataText = "No chart data available.";
    private final int mNoDataTextColor = Color.rgb(247, 189, 51);
    private final float mMinOffset = 15f; // dp
    private float mPhaseX = 1f, mPhaseY = 1f;

    private final RectF mContent = new RectF();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mDragging;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mAxisRight.setDrawGridLines(false);
        setWillNotDraw(false);
    }

    // ---- data ----
    public void setData(LineData data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
        invalidate();
    }
    public LineData getData() { return mData; }
    private boolean isEmpty() { return mData == null || mData.getEntryCount() <= 0; }

    /** Recomputes the axis ranges after the data changed; call invalidate() to redraw. */
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        calcMinMax();
    }

    private void calcMinMax() {
        if (mData == null || mData.getEntryCount() == 0) return;
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        float[] left = rangeFor(YAxis.AxisDependency.LEFT), right = rangeFor(YAxis.AxisDependency.RIGHT);
        if (left == null) left = right;
        if (right == null) right = left;
        mAxisLeft.calculate(left[0], left[1]);
        mAxisRight.calculate(right[0], right[1]);
        mXAxis.computeLabels();
        mAxisLeft.computeLabels();
        mAxisRight.computeLabels();
    }

    private float[] rangeFor(YAxis.AxisDependency dep) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        boolean any = false;
        for (ILineDataSet s : mData.getDataSets()) {
            if (s.getAxisDependency() != dep || s.getEntryCount() == 0) continue;
            any = true;
            min = Math.min(min, s.getYMin());
            max = Math.max(max, s.getYMax());
        }
        return any ? new float[]{min, max} : null;
    }

    // ---- components ----
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    private YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }
    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }

    // ---- behaviour switches (no scaling or pinch zoom here) ----
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    /**
     * This stub ignores the flag and never zooms, unlike MPAndroidChart, where scaling is enabled
     * by default and this call turns touch zoom on or off.
     */
    public void setScaleEnabled(boolean enabled) { }
    /**
     * This stub ignores the flag, unlike MPAndroidChart, where this call turns on two-finger pinch
     * zoom on both axes at once.
     */
    public void setPinchZoom(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    // ---- animation ----
    public void animateXY(int durationMillisX, int durationMillisY) {
        animatePhase(true, durationMillisX);
        animatePhase(false, durationMillisY);
    }
    private void animatePhase(final boolean x, int duration) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(duration);
        a.addUpdateListener(anim -> {
            float v = (Float) anim.getAnimatedValue();
            if (x) mPhaseX = v; else mPhaseY = v;
            postInvalidate();
        });
        if (x) mPhaseX = 0f; else mPhaseY = 0f;
        a.start();
    }

    // ---- selection ----
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }
    private boolean valuesToHighlight() { return mIndicesToHighlight != null && mIndicesToHighlight.length > 0; }

    /** Selects the value the highlight points at (null clears) and tells the listener. */
    private void highlightValue(Highlight h) {
        Entry e = null;
        if (h == null || mData == null) {
            mIndicesToHighlight = null;
        } else {
            e = mData.getEntryForHighlight(h);
            mIndicesToHighlight = e == null ? null : new Highlight[]{h};
        }
        if (mSelectionListener != null) {
            if (valuesToHighlight()) mSelectionListener.onValueSelected(e, h);
            else mSelectionListener.onNothingSelected();
        }
        invalidate();
    }

    /** The value nearest to a touch point: closest x on screen, then closest y. */
    private Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mContent.width() <= 0) return null;
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        float xValue = mXAxis.mAxisMinimum + (x - mContent.left) / mContent.width() * mXAxis.mAxisRange;
        List<ILineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            ILineDataSet set = sets.get(i);
            if (!set.isVisible() || !set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
            Entry e = closestByX(set, xValue);
            float px = xToPx(e.getX()), py = yToPx(e.getY(), set.getAxisDependency());
            float dx = Math.abs(px - x), dy = Math.abs(py - y);
            if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                bestDx = dx; bestDy = dy;
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    private static Entry closestByX(ILineDataSet set, float x) {
        Entry best = set.getEntryForIndex(0);
        for (int i = 1; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(mDragEnabled);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging && mDragEnabled) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h != null && !(valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) {
                        highlightValue(h);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h == null || (valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) {
                        highlightValue(null); // tapping the selected value again clears it
                    } else {
                        highlightValue(h);
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    // ---- layout & drawing ----
    private float dp(float v) { return v * mDensity; }

    private float xToPx(float x) {
        float range = mXAxis.mAxisRange == 0 ? 1 : mXAxis.mAxisRange;
        return mContent.left + (x - mXAxis.mAxisMinimum) / range * mContent.width();
    }

    private float yToPx(float y, YAxis.AxisDependency dep) {
        YAxis axis = getAxis(dep);
        float range = axis.mAxisRange == 0 ? 1 : axis.mAxisRange;
        float f = (y - axis.mAxisMinimum) / range;
        return mContent.bottom - f * mContent.height();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(50f);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    private float labelWidth(AxisBase axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float w = 0;
        for (int i = 0; i < axis.mEntryCount; i++) w = Math.max(w, mTextPaint.measureText(axis.getFormattedLabel(i)));
        return w;
    }

    /** Space between y labels and the content area. */
    private float labelGap(YAxis axis) { return dp(Math.max(axis.getXOffset(), 3f)); }

    private float textHeight(float sizeDp) {
        mTextPaint.setTextSize(dp(sizeDp));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private void calculateOffsets() {
        float left = 0, right = 0, top = 0, bottom = 0;
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()
                && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            left = labelWidth(mAxisLeft) + labelGap(mAxisLeft) * 2;
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()
                && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            right = labelWidth(mAxisRight) + labelGap(mAxisRight) * 2;
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float h = textHeight(mXAxis.getTextSize()) + dp(mXAxis.getYOffset());
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom += h; else top += h;
        }
        if (mLegend.isEnabled() && hasLegendEntries()) {
            bottom += Math.max(textHeight(mLegend.getTextSize()), dp(mLegend.getFormSize())) + dp(mLegend.getYOffset()) * 2;
        }
        float min = dp(mMinOffset);
        mContent.set(getPaddingLeft() + Math.max(min, left), getPaddingTop() + Math.max(min, top),
                getWidth() - getPaddingRight() - Math.max(min, right),
                getHeight() - getPaddingBottom() - Math.max(min, bottom));
    }

    private boolean hasLegendEntries() {
        if (mData == null) return false;
        for (ILineDataSet s : mData.getDataSets()) if (s.getLabel() != null && !s.getLabel().isEmpty()) return true;
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                mTextPaint.setColor(mNoDataTextColor);
                mTextPaint.setTextSize(dp(12f));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        calcMinMax();
        calculateOffsets();
        if (mContent.width() <= 0 || mContent.height() <= 0) return;

        if (mDrawGridBackground) {
            mLinePaint.setStyle(Paint.Style.FILL);
            mLinePaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mLinePaint);
        }
        drawGrid(canvas);
        List<ILineDataSet> sets = mData.getDataSets();
        for (ILineDataSet set : sets) if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(canvas, set);
        drawHighlights(canvas);
        for (ILineDataSet set : sets) if (set.isVisible() && set.getEntryCount() > 0) drawCirclesAndValues(canvas, set);
        drawAxisLabels(canvas);
        drawLegendAndDescription(canvas);
    }

    private void drawGrid(Canvas canvas) {
        mLinePaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(mXAxis.getGridColor());
            mLinePaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                float x = xToPx(mXAxis.mEntries[i]);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mLinePaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) continue;
            mLinePaint.setColor(axis.getGridColor());
            mLinePaint.setStrokeWidth(dp(axis.getGridLineWidth()));
            for (int i = 0; i < axis.mEntryCount; i++) {
                float y = yToPx(axis.mEntries[i], axis.getAxisDependency());
                canvas.drawLine(mContent.left, y, mContent.right, y, mLinePaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mXAxis.getAxisLineColor());
            mLinePaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, y, mContent.right, y, mLinePaint);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled()) continue;
            mLinePaint.setColor(axis.getAxisLineColor());
            mLinePaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            float x = axis == mAxisLeft ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mLinePaint);
        }
    }

    /** Screen points of the set's entries, cut by the x animation phase and scaled by the y phase. */
    private List<PointF> points(ILineDataSet set) {
        int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
        List<PointF> pts = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            pts.add(new PointF(xToPx(e.getX()), yToPx(e.getY() * mPhaseY, set.getAxisDependency())));
        }
        return pts;
    }

    private Path linePath(ILineDataSet set, List<PointF> pts) {
        Path path = new Path();
        if (pts.isEmpty()) return path;
        path.moveTo(pts.get(0).x, pts.get(0).y);
        for (int i = 1; i < pts.size(); i++) {
            PointF prev = pts.get(i - 1), cur = pts.get(i);
            // Only HORIZONTAL_BEZIER gets curves here, and every other mode is drawn as straight
            // segments, unlike MPAndroidChart, which draws CUBIC_BEZIER as smoothed cubic curves
            // and STEPPED as horizontal and vertical steps.
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float cx = (prev.x + cur.x) / 2f;
                path.cubicTo(cx, prev.y, cx, cur.y, cur.x, cur.y);
            } else {
                path.lineTo(cur.x, cur.y);
            }
        }
        return path;
    }

    private float fillLine(ILineDataSet set) {
        if (set.getFillFormatter() != null) return set.getFillFormatter().getFillLinePosition(set, this);
        YAxis axis = getAxis(set.getAxisDependency());
        if (set.getYMin() >= 0) return axis.mAxisMinimum;
        if (set.getYMax() <= 0) return axis.mAxisMaximum;
        return 0f;
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        List<PointF> pts = points(set);
        if (pts.isEmpty()) return;
        Path line = linePath(set, pts);
        if (set.isDrawFilledEnabled() && pts.size() > 1) {
            float fillY = yToPx(fillLine(set), set.getAxisDependency());
            Path fill = new Path(line);
            fill.lineTo(pts.get(pts.size() - 1).x, fillY);
            fill.lineTo(pts.get(0).x, fillY);
            fill.close();
            Drawable d = set.getFillDrawable();
            if (d != null) {
                canvas.save();
                canvas.clipPath(fill);
                d.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                d.draw(canvas);
                canvas.restore();
            } else {
                mLinePaint.setStyle(Paint.Style.FILL);
                mLinePaint.setColor(set.getFillColor());
                mLinePaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mLinePaint);
                mLinePaint.setAlpha(255);
            }
        }
        if (set.getLineWidth() > 0) {
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, mLinePaint);
        }
    }

    private void drawCirclesAndValues(Canvas canvas, ILineDataSet set) {
        List<PointF> pts = points(set);
        float radius = dp(set.getCircleRadius());
        for (int i = 0; i < pts.size(); i++) {
            PointF p = pts.get(i);
            if (p.x < mContent.left - 1 || p.x > mContent.right + 1) continue;
            if (set.isDrawCirclesEnabled()) {
                mLinePaint.setStyle(Paint.Style.FILL);
                mLinePaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(p.x, p.y, radius, mLinePaint);
                if (set instanceof LineDataSet) {
                    LineDataSet l = (LineDataSet) set;
                    if (l.isDrawCircleHoleEnabled() && l.getCircleHoleRadius() < l.getCircleRadius()) {
                        mLinePaint.setColor(l.getCircleHoleColor());
                        canvas.drawCircle(p.x, p.y, dp(l.getCircleHoleRadius()), mLinePaint);
                    }
                }
            }
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float lift = (set.isDrawCirclesEnabled() ? radius : 0) + dp(4f);
                canvas.drawText(set.getValueFormatter().getPointLabel(set.getEntryForIndex(i)), p.x, p.y - lift, mTextPaint);
            }
        }
    }

    private void drawHighlights(Canvas canvas) {
        if (!valuesToHighlight()) return;
        for (Highlight h : mIndicesToHighlight) {
            ILineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            Entry e = mData.getEntryForHighlight(h);
            if (set == null || e == null || !set.isHighlightEnabled()) continue;
            float x = xToPx(e.getX()), y = yToPx(e.getY() * mPhaseY, set.getAxisDependency());
            boolean vertical = true, horizontal = true;
            float width = 0.5f;
            if (set instanceof LineDataSet) {
                LineDataSet l = (LineDataSet) set;
                vertical = l.isVerticalHighlightIndicatorEnabled();
                horizontal = l.isHorizontalHighlightIndicatorEnabled();
                width = l.getHighlightLineWidth();
            }
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setColor(set.getHighLightColor());
            mLinePaint.setStrokeWidth(dp(width));
            if (vertical) canvas.drawLine(x, mContent.top, x, mContent.bottom, mLinePaint);
            if (horizontal) canvas.drawLine(mContent.left, y, mContent.right, y, mLinePaint);
        }
    }

    private void drawAxisLabels(Canvas canvas) {
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float off = dp(mXAxis.getYOffset());
            boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                float x = xToPx(mXAxis.mEntries[i]);
                if (x < mContent.left - 1 || x > mContent.right + 1) continue;
                String label = mXAxis.getFormattedLabel(i);
                if (bottom) canvas.drawText(label, x, mContent.bottom + off - fm.ascent, mTextPaint);
                else canvas.drawText(label, x, mContent.top - off - fm.descent, mTextPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) continue;
            mTextPaint.setTextSize(dp(axis.getTextSize()));
            mTextPaint.setColor(axis.getTextColor());
            boolean left = axis == mAxisLeft;
            boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            float off = labelGap(axis);
            float x;
            if (left) {
                mTextPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                x = outside ? mContent.left - off : mContent.left + off;
            } else {
                mTextPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
                x = outside ? mContent.right + off : mContent.right - off;
            }
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float center = -(fm.ascent + fm.descent) / 2f;
            for (int i = 0; i < axis.mEntryCount; i++) {
                float y = yToPx(axis.mEntries[i], axis.getAxisDependency());
                canvas.drawText(axis.getFormattedLabel(i), x, y + center, mTextPaint);
            }
        }
    }

    private void drawLegendAndDescription(Canvas canvas) {
        if (mLegend.isEnabled() && hasLegendEntries()) {
            mTextPaint.setTextSize(dp(mLegend.getTextSize()));
            mTextPaint.setColor(mLegend.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            float form = dp(mLegend.getFormSize());
            float x = getPaddingLeft() + dp(mLegend.getXOffset());
            float baseline = getHeight() - getPaddingBottom() - dp(mLegend.getYOffset());
            for (ILineDataSet s : mData.getDataSets()) {
                String label = s.getLabel();
                if (label == null || label.isEmpty()) continue;
                mLinePaint.setStyle(Paint.Style.FILL);
                mLinePaint.setColor(s.getColor());
                canvas.drawRect(x, baseline - form, x + form, baseline, mLinePaint);
                x += form + dp(4f);
                canvas.drawText(label, x, baseline, mTextPaint);
                x += mTextPaint.measureText(label) + dp(8f);
            }
        }
        String text = mDescription.getText();
        if (mDescription.isEnabled() && text != null && !text.isEmpty()) {
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, getWidth() - getPaddingRight() - dp(mDescription.getXOffset()),
                    getHeight() - getPaddingBottom() - dp(mDescription.getYOffset()), mTextPaint);
        }
    }
}
