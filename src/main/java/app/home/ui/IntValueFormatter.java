/*
 * Formats chart point values as integers by truncating toward zero, e.g. 312.8 shows 312.
 */
package app.home.ui;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class IntValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf((int) value);
    }

}
