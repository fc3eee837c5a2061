package app.crashreport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.crashrecovery.service.CrashRecoveryService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.file.Files;
import java.time.Duration;

import app.asset.AppInfo;
import app.config.ApiHost;
import backend.standin.BackendStandIn;
import backend.standin.CrashReports;
import com.weldeza.stepcount.project.Waits;

@RunWith(RobolectricTestRunner.class)
public class CrashUploadTest {

    @Test
    public void anUncaughtExceptionIsStoredAndTheNextStartUploadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        AppInfo config = new AppInfo(app, () -> app.getString(R.string.crash_comment)); // as CrashReporter's
        int uploaded = CrashReports.reports().size();
        ShadowSystemClock.advanceBy(Duration.ofHours(2)); // the app has run a while (the test clock starts near 0)
        new CrashHandler(app, config).initialize();
        shadowOf(Looper.getMainLooper()).idle();

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        runStartedService(app); // the crash hands its report to the service, which stores it
        assertTrue(Waits.waitFor(100, () -> CrashReportStore.listReports(app).size() == 1));
        byte[] stored = Files.readAllBytes(CrashReportStore.listReports(app).get(0).toPath());

        new CrashHandler(app, config).initialize(); // the next start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        runStartedService(app);

        assertTrue(Waits.waitFor(100, () -> CrashReportStore.listReports(app).isEmpty()));
        assertEquals(uploaded + 1, CrashReports.reports().size());
        assertArrayEquals(stored, CrashReports.reports().get(uploaded));
    }

    private static void runStartedService(Application app) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!CrashRecoveryService.class.getName().equals(intent.getComponent().getClassName()));
        Robolectric.buildService(CrashRecoveryService.class, intent).create().startCommand(0, 1);
    }
}
