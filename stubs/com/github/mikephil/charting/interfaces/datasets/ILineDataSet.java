// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.interfaces.datasets.ILineDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** What a LineChart reads from a line data set. */
public interface ILineDataSet {
    /**
     * Flat here; the library's ILineDataSet inherits most of these methods through
     * ILineRadarDataSet and its parents down to IDataSet.
     */
    String getLabel();
    boolean isVisible();
    YAxis.AxisDependency getAxisDependency();
    int getEntryCount();
    Entry getEntryForIndex(int index);
    float getXMin();
    float getXMax();
    float getYMin();
    float getYMax();
    void calcMinMax();
    int getColor();
    float getLineWidth();
    LineDataSet.Mode getMode();
    boolean isDrawCirclesEnabled();
    float getCircleRadius();
    int getCircleColor(int index);
    boolean isDrawFilledEnabled();
    int getFillColor();
    int getFillAlpha();
    Drawable getFillDrawable();
    IFillFormatter getFillFormatter();
    boolean isDrawValuesEnabled();
    ValueFormatter getValueFormatter();
    void setValueFormatter(ValueFormatter f);
    float getValueTextSize();
    void setValueTextSize(float size);
    int getValueTextColor();
    boolean isHighlightEnabled();
    int getHighLightColor();
}
