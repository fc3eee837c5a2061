package app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import com.cdandroid.hzshorcts.R;
import com.weldeza.stepcount.project.HomeScreen;
import com.weldeza.stepcount.project.Waits;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import app.config.ApiHost;
import app.device.util.DeviceChecks;
import app.net.signing.SdkUtils;
import app.sdk.AppSdk;
import backend.standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    @Test
    public void deviceIdStaysTheSameAcrossRestarts() {
        Context context = AppSdk.getContext();
        // The start's step (PrefsManager's static init), run afresh: an earlier test's start may have made the one here.
        PrefsManager.instance = new PrefsManager();
        String first = SdkUtils.getDeviceId(context);

        // A restart: a new PrefsManager, which has nothing in memory and reads its files again.
        PrefsManager.instance = new PrefsManager();

        assertEquals(32, first.length());
        assertEquals(first, SdkUtils.getDeviceId(context));
    }

    @Test
    public void laterStartsKeepTheFirstStartsFirstLaunchTimeAndAVersionChangeRecordsTheNewVersion() throws Exception {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        PrefsManager.instance = new PrefsManager(); // the start's store, afresh: an earlier test's start may have made it
        HomeScreen.open();
        String oaid = AppSdk.getContext().getString(R.string.oaid_key);
        assertTrue(Waits.waitFor(100, () -> !PrefsManager.getStringOr(oaid, "").isEmpty())); // the OAID fetch has run
        long first = AppSdk.getStartTime();
        assertTrue(first > 0 && first < System.currentTimeMillis());

        restart();
        assertEquals(first, AppSdk.getStartTime());

        String version = AppSdk.getContext().getString(R.string.prefs_current_version_key);
        PrefsManager.putLong(version, AppSdk.getBuildNumber() + 1); // the last start was another version's
        restart();
        assertEquals(first, AppSdk.getStartTime());
        assertEquals(AppSdk.getBuildNumber(), PrefsManager.getLong(version, 0L));
    }

    /** A new process: the store's pending values saved, a new PrefsManager reads its files and records the launch. */
    private static void restart() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // PrefsManager's delayed save
        joinAll(SaveThread.class);
        PrefsManager.instance = new PrefsManager();
        joinAll(InitThread.class);
    }

    private static void joinAll(Class<? extends Thread> kind) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (kind.isInstance(thread)) thread.join();
        }
    }

    @Test
    public void theCameraCheckAsksTheCameraServiceAndTheCameraFeature() {
        Context context = AppSdk.getContext();
        assertTrue(DeviceChecks.isCameraMissing(context));

        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        assertFalse(DeviceChecks.isCameraMissing(context));
    }
}
