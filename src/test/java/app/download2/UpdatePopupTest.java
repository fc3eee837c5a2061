package app.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.cdandroid.hzshorcts.R;

import app.chart.SplashActivity;
import app.core.ConfigStore;
import app.notice.ContentView;
import app.notice.NoticeManager;
import app.pkginfo.PackageRecord;
import app.resources2.ResourceIdBlockD;
import splash.flags.SplashFlags;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The update pop-up as ConfigStore.initPopups hands it to the notice SDK once the start has the user's consent. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePopupTest {
    @Before
    public void resetStatics() {
        ConfigStore.sdkStarted = false;
        ConfigStore.initialized = false;
        SplashFlags.skipSplash = null;
        NoticeManager.config = null;
    }

    @Test
    public void startWiresTheNoticeThatShowsTheUpdateAndConfirmsOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NoticeManager.config.createAdapter() instanceof DownloadHelper);

        PackageRecord record = new PackageRecord();
        record.content = "Version 2 counts steps in the background.";
        record.buttonText = "Update";
        ContentView notice = NoticeManager.config.createView(splash, record);
        List<Context> confirmed = new ArrayList<>();
        notice.setConfirmCallback(confirmed::add);
        Dialog dialog = notice.showNotice(splash, record);

        assertTrue(dialog.isShowing());
        assertEquals(record.content, ((TextView) dialog.findViewById(ResourceIdBlockD.viewIconId)).getText().toString());
        TextView button = dialog.findViewById(ResourceIdBlockD.viewToolbarId);
        assertEquals("Update", button.getText().toString());
        button.performClick();
        assertEquals(1, confirmed.size());
        assertFalse(dialog.isShowing());
    }
}
