// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.components.YAxis.
package com.github.mikephil.charting.components;

/** A vertical axis (left or right) with spacing above/below the data range. */
public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
        mXOffset = 0f;
    }

    public AxisDependency getAxisDependency() { return mAxisDependency; }
    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }
    public YAxisLabelPosition getLabelPosition() { return mPosition; }

    @Override
    public void calculate(float dataMin, float dataMax) {
        // This stub takes the range from custom bounds and lowers or raises equal ones by one;
        // MPAndroidChart keeps a custom minimum or maximum as set.
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) { max = max + 1f; min = min - 1f; range = Math.abs(max - min); }
        float bottomSpace = range / 100f * mSpacePercentBottom;
        float topSpace = range / 100f * mSpacePercentTop;
        mAxisMinimum = mCustomAxisMin ? min : min - bottomSpace;
        mAxisMaximum = mCustomAxisMax ? max : max + topSpace;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}
