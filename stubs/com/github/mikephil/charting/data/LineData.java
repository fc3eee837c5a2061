// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.data.LineData (with ChartData's members).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of a LineChart and their combined x/y range. */
public class LineData {
    protected final List<ILineDataSet> mDataSets;
    protected float mYMax = -Float.MAX_VALUE, mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE, mXMin = Float.MAX_VALUE;

    public LineData() { this(new ArrayList<>()); }
    public LineData(ILineDataSet... dataSets) { this(new ArrayList<>(Arrays.asList(dataSets))); }
    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = dataSets;
        notifyDataChanged();
    }

    /** Recomputes the range after entries of the sets changed. */
    public void notifyDataChanged() { calcMinMax(); }

    protected void calcMinMax() {
        mYMax = -Float.MAX_VALUE; mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE; mXMin = Float.MAX_VALUE;
        for (ILineDataSet set : mDataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) continue;
            mYMax = Math.max(mYMax, set.getYMax());
            mYMin = Math.min(mYMin, set.getYMin());
            mXMax = Math.max(mXMax, set.getXMax());
            mXMin = Math.min(mXMin, set.getXMin());
        }
    }

    public int getDataSetCount() { return mDataSets.size(); }
    public List<ILineDataSet> getDataSets() { return mDataSets; }
    public ILineDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }
    public ILineDataSet getDataSetByLabel(String label, boolean ignoreCase) {
        for (ILineDataSet set : mDataSets) {
            String l = set.getLabel();
            if (ignoreCase ? label.equalsIgnoreCase(l) : label.equals(l)) return set;
        }
        return null;
    }
    public int getIndexOfDataSet(ILineDataSet set) { return mDataSets.indexOf(set); }
    public void addDataSet(ILineDataSet set) {
        if (set == null) return;
        mDataSets.add(set);
        calcMinMax();
    }
    public boolean removeDataSet(ILineDataSet set) {
        boolean removed = mDataSets.remove(set);
        if (removed) calcMinMax();
        return removed;
    }
    public void clearValues() { mDataSets.clear(); notifyDataChanged(); }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : mDataSets) count += set.getEntryCount();
        return count;
    }
    /** The entry a highlight points at (same data set, same x), or null. */
    public Entry getEntryForHighlight(Highlight h) {
        ILineDataSet set = getDataSetByIndex(h.getDataSetIndex());
        if (set == null) return null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX() && (Float.isNaN(h.getY()) || e.getY() == h.getY())) return e;
        }
        return null;
    }

    public float getYMin() { return mYMin; }
    public float getYMax() { return mYMax; }
    public float getXMin() { return mXMin; }
    public float getXMax() { return mXMax; }

    public void setValueTextSize(float size) { for (ILineDataSet s : mDataSets) s.setValueTextSize(size); }
    public void setValueFormatter(ValueFormatter f) { for (ILineDataSet s : mDataSets) s.setValueFormatter(f); }
    public void setDrawValues(boolean enabled) { for (ILineDataSet s : mDataSets) s.setDrawValues(enabled); }
}
