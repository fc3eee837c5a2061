// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.data.LineData (with ChartData's members).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of a LineChart and their combined x range. */
public class LineData {
    protected final List<ILineDataSet> mDataSets;
    protected float mXMax = -Float.MAX_VALUE, mXMin = Float.MAX_VALUE;

    public LineData(ILineDataSet... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    /** Recomputes the range after entries of the sets changed. */
    public void notifyDataChanged() { calcMinMax(); }

    protected void calcMinMax() {
        mXMax = -Float.MAX_VALUE; mXMin = Float.MAX_VALUE;
        for (ILineDataSet set : mDataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) continue;
            mXMax = Math.max(mXMax, set.getXMax());
            mXMin = Math.min(mXMin, set.getXMin());
        }
    }

    public int getDataSetCount() { return mDataSets.size(); }
    public List<ILineDataSet> getDataSets() { return mDataSets; }
    public ILineDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : mDataSets) count += set.getEntryCount();
        return count;
    }
    /** The entry a highlight points at (same data set, same x and y), or null. */
    public Entry getEntryForHighlight(Highlight h) {
        ILineDataSet set = getDataSetByIndex(h.getDataSetIndex());
        if (set == null) return null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
        }
        return null;
    }

    public float getXMin() { return mXMin; }
    public float getXMax() { return mXMax; }

    public void setValueTextSize(float size) { for (ILineDataSet s : mDataSets) s.setValueTextSize(size); }
}
