// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.components.AxisBase.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Common axis state: range, label values, grid/axis line look and the label formatter. */
public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter mAxisValueFormatter;
    private int mGridColor = Color.GRAY;
    private float mGridLineWidth = 1f;
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    private int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;
    public float mAxisRange = 0f;
    /** Label positions computed by {@link #computeLabels}. */
    public float[] mEntries = new float[0];
    public int mEntryCount;

    public void setValueFormatter(ValueFormatter f) { mAxisValueFormatter = f; }
    public ValueFormatter getValueFormatter() {
        // The library builds a DefaultAxisValueFormatter with the axis's computed decimal digits
        // here; this stub falls back to a plain ValueFormatter, so default label text comes from
        // that class's own formatting.
        if (mAxisValueFormatter == null) mAxisValueFormatter = new ValueFormatter() { };
        return mAxisValueFormatter;
    }
    /** Label text for the index-th computed label value. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntryCount) return "";
        return getValueFormatter().getAxisLabel(mEntries[index], this);
    }

    public void setGridColor(int color) { mGridColor = color; }
    public int getGridColor() { return mGridColor; }
    public float getGridLineWidth() { return mGridLineWidth; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public void setAxisLineWidth(float width) { mAxisLineWidth = width; }
    public float getAxisLineWidth() { return mAxisLineWidth; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }

    /** Number of labels (2..25); when force is true exactly that many, evenly spread. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setGranularity(float granularity) { mGranularity = granularity; mGranularityEnabled = true; }

    public void setAxisMinimum(float min) { mCustomAxisMin = true; mAxisMinimum = min; mAxisRange = Math.abs(mAxisMaximum - min); }
    public float getAxisMinimum() { return mAxisMinimum; }

    /** Sets the axis range from the data range, keeping custom bounds. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (Math.abs(max - min) == 0f) { max = max + 1f; min = min - 1f; }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    /** Fills {@link #mEntries} with the label values between the axis bounds. */
    public void computeLabels() {
        float min = mAxisMinimum, max = mAxisMaximum;
        double range = Math.abs(max - min);
        int count = mLabelCount;
        if (count == 0 || range <= 0 || Double.isInfinite(range)) { mEntries = new float[0]; mEntryCount = 0; return; }
        if (mForceLabels) {
            double step = range / (count - 1);
            mEntries = new float[count];
            for (int i = 0; i < count; i++) mEntries[i] = (float) (min + step * i);
            mEntryCount = count;
            return;
        }
        // Here AxisBase computes the label values, which the library does in its axis renderer;
        // there a step whose leading digit is up to 5 is kept, so range 12 with 4 labels gives
        // step 3, while niceStep lifts 3 to 5.
        double step = niceStep(range / count);
        if (mGranularityEnabled && step < mGranularity) step = mGranularity;
        double first = Math.ceil(min / step) * step;
        double last = Math.floor(max / step) * step;
        int n = 0;
        for (double v = first; v <= last + step * 1e-6; v += step) n++;
        mEntries = new float[n];
        for (int i = 0; i < n; i++) {
            double v = first + step * i;
            mEntries[i] = (float) (v == 0.0 ? 0.0 : v); // no "-0"
        }
        mEntryCount = n;
    }

    /** Rounds a raw step up to 1, 2, 5 or 10 times a power of ten. */
    protected static double niceStep(double raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double nice = norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10;
        return nice * magnitude;
    }
}
