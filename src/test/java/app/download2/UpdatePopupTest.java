/*
 * Opens the home screen while the backend offers version 2 and checks the NoticeDialog that
 * follows. Its message and button label come from the update, and a click on the button closes the
 * dialog and enqueues exactly one download of the update's URL.
 */
package app.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.widget.TextView;

import app.chart.HomeActivity2;
import app.config.ApiHost;
import app.core.ConfigStore;
import app.download.DownloadContract;
import app.download.DownloadManager;
import app.resources2.ResourceIdBlockD;
import backend.standin.BackendStandIn;
import com.weldeza.stepcount.project.HomeScreen;
import com.weldeza.stepcount.project.Waits;
import splash.flags.SplashFlags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The update pop-up the notice SDK shows once the start has the user's consent (ConfigStore.initPopups). */
@RunWith(RobolectricTestRunner.class)
public class UpdatePopupTest {
    @Before
    public void resetStatics() {
        // Static start flags and the DownloadManager singleton are cleared so the start and the
        // pop-up run from scratch, with no rows from earlier tests.
        ConfigStore.sdkStarted = false;
        ConfigStore.initialized = false;
        SplashFlags.skipSplash = null;
        DownloadManager.instance = null;
    }

    @After
    public void forgetTheUpdate() {
        // start returns the backend, whose reset drops the offered update so that later tests do
        // not see it.
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
    }

    @Test
    public void aNewerVersionIsShownAtTheStartAndItsButtonDownloadsIt() throws Exception {
        // No slash is added before files, so the base URL is expected to end in one.
        String url = ApiHost.INSTANCE.getBaseUrl() + "files/update.apk";
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        BackendStandIn.putUpdate(2, url, "Version 2 counts steps in the background.", "Update");

        HomeActivity2 home = HomeScreen.open();
        // The dialog appears only after the start's work has run, so the latest dialog is polled
        // until it is a NoticeDialog.
        assertTrue(Waits.waitFor(50, () -> ShadowDialog.getLatestDialog() instanceof NoticeDialog));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Version 2 counts steps in the background.",
                ((TextView) notice.findViewById(ResourceIdBlockD.viewIconId)).getText().toString());
        TextView button = notice.findViewById(ResourceIdBlockD.viewToolbarId);
        assertEquals("Update", button.getText().toString());
        button.performClick();

        assertFalse(notice.isShowing());
        // A query with no filter lists every row, so a single row shows that one click enqueued
        // one download of the served URL.
        Cursor rows = DownloadManager.getInstance(home).query(new DownloadManager.Query());
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals(url, rows.getString(rows.getColumnIndex(DownloadContract.URI)));
        rows.close();
    }
}
