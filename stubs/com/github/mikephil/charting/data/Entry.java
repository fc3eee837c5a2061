// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.data.Entry.
package com.github.mikephil.charting.data;

/** One (x, y) point of a data set. */
public class Entry extends BaseEntry {
    private float x = 0f;

    public Entry() { }
    public Entry(float x, float y) { super(y); this.x = x; }
    public Entry(float x, float y, Object data) { super(y, data); this.x = x; }

    public float getX() { return x; }
    public void setX(float x) { this.x = x; }
    public Entry copy() { return new Entry(x, getY(), getData()); }

    @Override
    public String toString() { return "Entry, x: " + x + " y: " + getY(); }
}
