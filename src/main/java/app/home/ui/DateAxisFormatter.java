/*
 * Turns a chart x value into an axis label by indexing the stored label array with the truncated
 * value and returning the text after the first match of a decrypted pattern.
 */
package app.home.ui;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import app.core.StringDecryptor;

import java.util.List;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
public final class DateAxisFormatter extends ValueFormatter {
    public final String[] labels;

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        String label = this.labels[(int) value];
        String result;
        if (label != null) {
            Pattern pattern = Pattern.compile(StringDecryptor.decrypt(""));
            // The limit of 2 keeps at most two pieces, so any later matches stay inside the
            // returned second piece.
            List<String> parts = StringsKt.split(label, pattern, 2);
            if (parts != null) {
                result = parts.get(1);
                if (result != null) {
                    return result;
                }
            }
        }

        // A null label falls back to the raw number, e.g. 3.0 becomes "3.0".
        result = String.valueOf(value);
        return result;
    }

    public DateAxisFormatter(String[] labels) {
        super();
        this.labels = labels;
    }
}
