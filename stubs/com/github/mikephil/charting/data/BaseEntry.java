// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.data.BaseEntry.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** A y value with optional attached data and icon. */
public abstract class BaseEntry {
    private float y = 0f;
    private Object mData = null;
    private Drawable mIcon = null;

    public BaseEntry() { }
    public BaseEntry(float y) { this.y = y; }
    public BaseEntry(float y, Object data) { this.y = y; this.mData = data; }

    public float getY() { return y; }
    public void setY(float y) { this.y = y; }
    public Object getData() { return mData; }
    public void setData(Object data) { mData = data; }
    public Drawable getIcon() { return mIcon; }
    public void setIcon(Drawable icon) { mIcon = icon; }
}
