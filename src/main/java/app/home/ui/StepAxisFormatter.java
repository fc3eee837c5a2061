/*
 * Labels the step chart's left axis with whole numbers; the cast truncates, so 249.9 shows 249.
 */
package app.home.ui;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class StepAxisFormatter extends ValueFormatter {

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return String.valueOf((int) value);
    }

}
