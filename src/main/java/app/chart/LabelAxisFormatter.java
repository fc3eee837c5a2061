/*
 * Labels the x-axis by using the value's integer part as an index into the labels array and
 * showing the text after a separator pattern loaded from string resources.
 */
package app.chart;

import app.sdk.AppSdk;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import kotlin.text.StringsKt;

import java.util.List;
import java.util.regex.Pattern;

public final class LabelAxisFormatter extends ValueFormatter {
    public final String[] labels;

    public LabelAxisFormatter(String[] labels)
    {
        this.labels = labels;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        String string;
        String labelsEntry = labels[(int) value];
        if (labelsEntry != null) {
            // The label is the text after the first match of the pattern.
            Pattern compile = Pattern.compile(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.step_chart_label_split));
            // A limit of 2 splits only at the first match, so any later matches stay inside the
            // returned text. For example, value 2.0 reads labels[2] and shows the part after its
            // first match.
            List<String> strings = StringsKt.split(labelsEntry, compile, 2);
            if (strings.size() > 1) {
                string = strings.get(1);
                if (string != null) return string;
            }
        }
        // Fallback when the entry is null or has no match: the raw float is shown, so 2.0 reads
        // "2.0".
        string = String.valueOf(value);
        return string;
    }
}
