package app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import app.device.util.DeviceChecks;
import app.net.signing.SdkUtils;
import app.sdk.AppSdk;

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
    public void theCameraCheckAsksTheCameraServiceAndTheCameraFeature() {
        Context context = AppSdk.getContext();
        assertTrue(DeviceChecks.isCameraMissing(context));

        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        assertFalse(DeviceChecks.isCameraMissing(context));
    }
}
