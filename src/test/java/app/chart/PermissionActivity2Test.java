package app.chart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.module.setting.Ids;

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
    public void listsTheAlwaysEntryPlusOneEntryPerGrantedPermission() {
        ActivityController<PermissionActivity2> controller = Robolectric.buildActivity(PermissionActivity2.class).setup();
        ViewGroup list = controller.get().findViewById(Ids.permissionList);
        assertEquals(1, list.getChildCount());

        // the permission names are blank in this copy: granting "" grants every checked permission
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("");
        controller.pause().resume();

        assertEquals(3, list.getChildCount());
        assertEquals(app.getString(StringIds.thirdItemTitle),
                ((TextView) list.getChildAt(2).findViewById(Ids.permissionTitle)).getText().toString());
    }
}
