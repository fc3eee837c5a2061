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
    private String mLabel;
    private final List<Integer> mColors = new ArrayList<>();
    private boolean mVisible = true;
    private boolean mDrawValues = true;
    private boolean mDrawIcons = true;
    private float mValueTextSize = 9f; // dp
    private int mValueTextColor = Color.BLACK;
    private ValueFormatter mValueFormatter;
    private boolean mHighlightEnabled = true;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected float mYMax = -Float.MAX_VALUE, mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE, mXMin = Float.MAX_VALUE;

    public DataSet(List<T> entries, String label) {
        mEntries = entries != null ? entries : new ArrayList<>();
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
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
        notifyDataSetChanged();
    }
    public List<T> getValues() { return mEntries; }
    public void notifyDataSetChanged() { calcMinMax(); }
    public int getEntryCount() { return mEntries.size(); }
    public T getEntryForIndex(int index) { return mEntries.get(index); }
    public int getEntryIndex(Entry e) { return mEntries.indexOf(e); }

    /** Index of the entry whose x is closest to the given x, or -1 when empty. */
    public int getEntryIndexClosestTo(float x) {
        int best = -1;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < mEntries.size(); i++) {
            float d = Math.abs(mEntries.get(i).getX() - x);
            if (d < bestDist) { bestDist = d; best = i; }
        }
        return best;
    }
    public T getEntryForXValue(float x, float closestToY) {
        int i = getEntryIndexClosestTo(x);
        return i < 0 ? null : mEntries.get(i);
    }

    public boolean addEntry(T e) {
        if (e == null) return false;
        mEntries.add(e);
        calcMinMax();
        return true;
    }
    public boolean removeEntry(T e) {
        boolean removed = mEntries.remove(e);
        if (removed) calcMinMax();
        return removed;
    }
    public void clear() { mEntries.clear(); calcMinMax(); }

    public float getYMin() { return mYMin; }
    public float getYMax() { return mYMax; }
    public float getXMin() { return mXMin; }
    public float getXMax() { return mXMax; }

    public String getLabel() { return mLabel; }
    public void setLabel(String label) { mLabel = label; }
    public boolean isVisible() { return mVisible; }
    public void setVisible(boolean visible) { mVisible = visible; }

    public void setColor(int color) { mColors.clear(); mColors.add(color); }
    public void setColors(int... colors) {
        mColors.clear();
        for (int c : colors) mColors.add(c);
    }
    public List<Integer> getColors() { return mColors; }
    public int getColor() { return mColors.get(0); }
    public int getColor(int index) { return mColors.get(index % mColors.size()); }

    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    public void setDrawIcons(boolean enabled) { mDrawIcons = enabled; }
    public boolean isDrawValuesEnabled() { return mDrawValues; }
    /** Value text size in dp. */
    public void setValueTextSize(float size) { mValueTextSize = size; }
    public float getValueTextSize() { return mValueTextSize; }
    public void setValueTextColor(int color) { mValueTextColor = color; }
    public int getValueTextColor() { return mValueTextColor; }
    public void setValueFormatter(ValueFormatter f) { mValueFormatter = f; }
    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) mValueFormatter = new ValueFormatter() { };
        return mValueFormatter;
    }
    public boolean needsFormatter() { return mValueFormatter == null; }

    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
    public boolean isHighlightEnabled() { return mHighlightEnabled; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }
    public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
}
