// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.components.Legend.
package com.github.mikephil.charting.components;

/** The colour keys of a chart's data sets, drawn under the chart. */
public class Legend extends ComponentBase {
    private float formSize = 8f; // dp

    public Legend() { mTextSize = 10f; mYOffset = 3f; }

    public float getFormSize() { return formSize; }
}
