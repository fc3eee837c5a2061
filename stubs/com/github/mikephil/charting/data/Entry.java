// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.data.Entry.
package com.github.mikephil.charting.data;

/** One (x, y) point of a data set. */
public class Entry extends BaseEntry {
    private final float x;

    public Entry(float x, float y) { super(y); this.x = x; }

    public float getX() { return x; }
}
