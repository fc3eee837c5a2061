// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.data.DataSet (with BaseDataSet's members).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries, kept sorted by x by the caller, with its min/max and value look. */
public abstract class DataSet<T extends Entry> {
    protected List<T> mEntries;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    /**
     * Visibility, value drawing, value text colour, highlighting and axis side are fixed here; the
     * library's data set has setters for each of them.
     */
    private final boolean mVisible = true;
    private final boolean mDrawValues = true;
    /**
     * Stored in dp as given; the library's setValueTextSize converts the size to pixels before
     * storing it.
     */
    private float mValueTextSize = 9f; // dp
    private final int mValueTextColor = Color.BLACK;
    private ValueFormatter mValueFormatter;
    private final boolean mHighlightEnabled = true;
    private final YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected float mYMax = -Float.MAX_VALUE, mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE, mXMin = Float.MAX_VALUE;

    public DataSet(List<T> entries, String label) {
        mEntries = entries != null ? entries : new ArrayList<>();
        mLabel = label;
        calcMinMax();
    }

    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE; mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE; mXMin = Float.MAX_VALUE;
        for (T e : mEntries) {
            if (e == null) continue;
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    /** Replaces the entries; call notifyDataSetChanged on the chart afterwards. */
    public void setValues(List<T> values) {
        mEntries = values != null ? values : new ArrayList<>();
        calcMinMax();
    }
    public int getEntryCount() { return mEntries.size(); }
    public T getEntryForIndex(int index) { return mEntries.get(index); }

    public float getYMin() { return mYMin; }
    public float getYMax() { return mYMax; }
    public float getXMin() { return mXMin; }
    public float getXMax() { return mXMax; }

    public String getLabel() { return mLabel; }
    public boolean isVisible() { return mVisible; }

    public void setColor(int color) { mColor = color; }
    public int getColor() { return mColor; }

    /** Icons are not drawn here. */
    public void setDrawIcons(boolean enabled) { }
    public boolean isDrawValuesEnabled() { return mDrawValues; }
    /** Value text size in dp. */
    public void setValueTextSize(float size) { mValueTextSize = size; }
    public float getValueTextSize() { return mValueTextSize; }
    public int getValueTextColor() { return mValueTextColor; }
    public void setValueFormatter(ValueFormatter f) { mValueFormatter = f; }
    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) mValueFormatter = new ValueFormatter() { };
        return mValueFormatter;
    }

    public boolean isHighlightEnabled() { return mHighlightEnabled; }
    public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
}
