// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.components.XAxis.
package com.github.mikephil.charting.components;

/** The horizontal axis (labels on top unless positioned otherwise). */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxis() {
        mYOffset = 4f;
        setGranularity(1f); // x values are mostly indexes
    }

    public void setPosition(XAxisPosition pos) { mPosition = pos; }
    public XAxisPosition getPosition() { return mPosition; }
}
