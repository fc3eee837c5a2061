// Stand-in for MPAndroidChart v3.1.0 (JitPack only): com.github.mikephil.charting.formatter.ValueFormatter.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

/** Turns axis values and point values into label text; override the method you need. */
public abstract class ValueFormatter {
    /** Default text for any value: one decimal, or none for whole numbers. */
    public String getFormattedValue(float value) {
        if (value == (long) value) return String.valueOf((long) value);
        return String.format(java.util.Locale.US, "%.1f", value);
    }

    /** Axis label text; the value is the label's position on the axis. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    /** Text drawn next to a point of a line chart. */
    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }
}
