// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.components.Description.
package com.github.mikephil.charting.components;

/** Text drawn in the bottom-right corner of a chart. */
public class Description extends ComponentBase {
    private final String text = "Description Label";

    public Description() { mTextSize = 8f; }

    public String getText() { return text; }
}
