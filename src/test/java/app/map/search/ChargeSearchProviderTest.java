/*
 * Checks that the charge search history keeps only as many entries as the provider config allows,
 * newest first. It also checks that a second provider built on the same config reads back what the
 * first one recorded.
 */
package app.map.search;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.map.config.ProviderConfig;
import app.map.schema.SearchEntryList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChargeSearchProviderTest {

    @Test
    public void theHistoryKeepsTheLastEntriesNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        ProviderConfig config = new ProviderConfig("charge_search", 2);
        ChargeSearchProvider provider = new ChargeSearchProvider(context, config);
        // Three records go in with a limit of 2, so id 1 drops out and the history reads 3 then 2,
        // with entry 3's title 13 and label 7.
        for (int id = 1; id <= 3; id++) {
            provider.record("{\"id\":" + id + ",\"title\":" + (10 + id) + ",\"label\":7}");
        }

        SearchEntryList history = new ChargeSearchProvider(context, config).getHistory();
        assertEquals(2, history.entriesLength());
        assertEquals(3, history.entries(0).id());
        assertEquals(13, history.entries(0).title());
        assertEquals(7, history.entries(0).label());
        assertEquals(2, history.entries(1).id());
    }
}
