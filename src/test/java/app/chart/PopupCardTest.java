/*
 * Opens the top and centre card activities and reads each title as a Spanned. Both titles must
 * match their string resources. The centre card's first foreground-colour span must cover all but
 * the first four and the last four characters.
 */
package app.chart;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.cdandroid.hzshorcts.R;

import app.lib.mine.dialog.ViewIdBlock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupCardTest {

    private static Spanned title(android.app.Activity card) {
        // The cast to Spanned throws ClassCastException if a title was set as a plain String.
        return (Spanned) ((TextView) card.findViewById(ViewIdBlock.titleId)).getText();
    }

    @Test
    public void theCardsShowTheirHighlightedTitles() {
        Application app = RuntimeEnvironment.getApplication();
        TopDialogActivity top = Robolectric.buildActivity(TopDialogActivity.class).setup().get();
        assertEquals(app.getString(R.string.card_top_title), title(top).toString());
        CenterDialogActivity center = Robolectric.buildActivity(CenterDialogActivity.class).setup().get();
        Spanned text = title(center);
        assertEquals(app.getString(R.string.card_center_title), text.toString());
        ForegroundColorSpan highlight = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(4, text.getSpanStart(highlight));
        // For a 12-character title the span would run from index 4 to index 8.
        assertEquals(text.length() - 4, text.getSpanEnd(highlight));
    }
}
