// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.data.BaseEntry.
package com.github.mikephil.charting.data;

/** A y value. */
public abstract class BaseEntry {
    private final float y;

    public BaseEntry(float y) { this.y = y; }

    public float getY() { return y; }
}
