/*
 * Checks the permission page. With nothing granted, its list holds one row. Granting read-storage
 * and cycling pause/resume adds a row titled from a string resource. Tapping that row starts an
 * activity whose action and package data come from string resources.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.module.setting.Ids;
import com.cdandroid.hzshorcts.R;

import app.core.feature.wp.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivity2Test {

    @Test
    public void listsTheAlwaysEntryPlusOneEntryPerGrantedPermissionAndOpensTheAppsSettings() {
        ActivityController<PermissionActivity2> controller = Robolectric.buildActivity(PermissionActivity2.class).setup();
        ViewGroup list = controller.get().findViewById(Ids.permissionList);
        assertEquals(1, list.getChildCount());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getString(R.string.permission_read_storage));
        // Pausing and resuming lets the page rebuild its rows from the current grants; the same
        // list view stays in place, so the earlier reference sees the new row.
        controller.pause().resume();

        assertEquals(2, list.getChildCount());
        assertEquals(app.getString(StringIds.thirdItemTitle),
                ((TextView) list.getChildAt(1).findViewById(Ids.permissionTitle)).getText().toString());

        // The tap must start the activity at once, since getNextStartedActivity is read right
        // after with no looper idle.
        list.getChildAt(1).performClick();
        Intent settings = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(app.getString(R.string.settings_details_action), settings.getAction());
        // The data is the package scheme, a colon, then this app's package name.
        assertEquals(app.getString(R.string.package_scheme) + ":" + app.getPackageName(), settings.getDataString());
    }
}
