/*
 * Checks how LabelAxisFormatter turns an axis value into text taken from its array of labels.
 */
package app.chart;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LabelAxisFormatterTest {

    @Test
    public void aLabelWithoutTheSeparatorFallsBackToTheValue() {
        LabelAxisFormatter formatter = new LabelAxisFormatter(new String[] {"2024/05/01", "today"});
        // Index 0 gives its label's text after the first slash; the label at index 1 has no slash,
        // so the value itself is printed as a float.
        assertEquals("05/01", formatter.getAxisLabel(0f, null));
        assertEquals("1.0", formatter.getAxisLabel(1f, null));
    }
}
