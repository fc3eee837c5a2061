package app.main.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.client.ui.home.main.FirstTabFragment;
import app.main.module.tabs.web.JsWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTabsActivityTest {

    @Test
    public void theTabComesFromTheExtras() {
        ActivityController<MainTabsActivity> controller = Robolectric.buildActivity(MainTabsActivity.class).setup();
        MainTabsActivity activity = controller.get();
        assertTrue(activity.tabHelper.getCurrentFragment() instanceof FirstTabFragment);

        controller.newIntent(new Intent(activity, MainTabsActivity.class).putExtra("", 2));

        assertTrue(activity.tabHelper.getCurrentFragment() instanceof JsWebFragment);
        assertEquals(2, activity.tabBar.getCurrentItem());
    }
}
