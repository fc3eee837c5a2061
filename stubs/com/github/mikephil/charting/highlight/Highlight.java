// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.highlight.Highlight.
package com.github.mikephil.charting.highlight;

/** A selected value: its x/y and the data set it belongs to. */
public class Highlight {
    private final float mX;
    private final float mY;
    private final int mDataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x; mY = y; mDataSetIndex = dataSetIndex;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public int getDataSetIndex() { return mDataSetIndex; }

    /** Same data set and same x (the y is not compared). */
    public boolean equalTo(Highlight h) {
        return h != null && mDataSetIndex == h.mDataSetIndex && mX == h.mX;
    }
}
