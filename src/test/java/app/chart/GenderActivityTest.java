/*
 * Drives the two onboarding pages with Robolectric. One test tears down the options fragment's
 * view, rebuilds it, and checks that the tab bar still has two tabs. The other test picks one
 * option, goes back, picks the other, and checks that the body page's icon follows the last pick.
 * Clicks and page changes run as posted work, so each step idles the main looper before asserting.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import app.main.tabs.DrawableIds;
import app.main.tabs.ResourceIds;
import app.ui.tabs.TabFragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenderActivityTest {

    /** Picks an option on the first page and confirms it, which opens the body page. */
    private static void pick(GenderActivity onboarding, int option) {
        onboarding.findViewById(option).performClick();
        onboarding.findViewById(ResourceIds.tab_confirm).performClick();
        // Confirming moves to the body page through posted work, and idling the main looper runs
        // that work before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theOptionsPageMadeAgainKeepsItsTwoTabs() {
        GenderActivity onboarding = Robolectric.buildActivity(GenderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabFragment options = onboarding.tabFragment;
        onboarding.getSupportFragmentManager().beginTransaction().detach(options).commitNow(); // its view goes, as on the back stack
        onboarding.getSupportFragmentManager().beginTransaction().attach(options).commitNow();
        // Exactly two tabs means that reattaching rebuilt the tabs without adding a second set.
        assertEquals(2, ((TabLayout) onboarding.findViewById(ResourceIds.tab_layout)).getTabCount());
    }

    @Test
    public void theBodyPageShowsTheOptionPickedLast() {
        GenderActivity onboarding = Robolectric.buildActivity(GenderActivity.class).setup().get();
        pick(onboarding, ResourceIds.second_option_icon);
        // Going back returns to the options page, so the second pick replaces the first.
        onboarding.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        pick(onboarding, ResourceIds.first_option_icon);

        ImageView mark = onboarding.findViewById(ResourceIds.mode_icon);
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so the icon
        // must be the first option's normal image, not the second option's.
        assertEquals(DrawableIds.option_first_normal, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }
}
