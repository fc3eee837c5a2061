/*
 * Starts AboutActivity and checks that both its app label view and its version label view show the
 * package's versionName.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.pm.PackageManager;
import android.widget.TextView;

import app.main.tabs.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsTheVersion() throws PackageManager.NameNotFoundException {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;

        // Requires a non-empty version, so the two checks below cannot pass on two empty texts.
        assertFalse(version.isEmpty());
        assertEquals(version, ((TextView) about.findViewById(ResourceIds.appLabelText)).getText().toString());
        assertEquals(version, ((TextView) about.findViewById(ResourceIds.version_label)).getText().toString());
    }
}
