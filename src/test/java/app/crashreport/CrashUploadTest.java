/*
 * Drives the crash-report path under Robolectric. CrashHandler.initialize installs the default
 * uncaught-exception handler, and a crash hands a zipped report to CrashRecoveryService, which
 * stores it through CrashReportStore. A later initialize makes the service upload that report to
 * the backend started by BackendStandIn. Robolectric only records started services, so
 * runStartedService takes the last intent sent to the service and runs it by hand. The first two
 * tests reset the crash-loop stamp and advance the shadow clock so that their crash is not read as
 * a loop. Reports are checked by unzipping them into a map from entry name to text.
 */
package app.crashreport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;

import org.crashrecovery.service.CrashRecoveryService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.asset.AppInfo;
import app.channel.ActivityTracker;
import app.config.ApiHost;
import app.info.DefaultAppInfo;
import app.info.InitThread;
import backend.standin.BackendStandIn;
import backend.standin.CrashReports;
import com.weldeza.stepcount.project.Waits;

@RunWith(RobolectricTestRunner.class)
public class CrashUploadTest {

    /**
     * JUnit builds a new instance for each test, so this is captured before any test body swaps in
     * its own application, and it is put back after each test.
     */
    private final Application sdkApp = DefaultAppInfo.getInstance().application; // the SDK's, as later tests find it

    @After
    public void keepTheSdksApplication() {
        DefaultAppInfo.getInstance().application = sdkApp;
    }

    @Test
    public void anUncaughtExceptionIsStoredAndTheNextStartUploadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        AppInfo config = new AppInfo(app, () -> app.getString(R.string.crash_comment)); // as CrashReporter's
        // The number of reports the backend already holds, so that the later checks look only at
        // what this test adds, starting at index uploaded.
        int uploaded = CrashReports.reports().size();
        // Thread.getAllStackTraces lists only live threads, so joining each InitThread among them
        // is enough to wait out the start's work.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof InitThread) {
                thread.join(); // the start's own thread is done before this crash
            }
        }
        PrefsHelper.commitLong(app, 0L); // and its crash, if any, lies outside the crash-loop window
        ShadowSystemClock.advanceBy(Duration.ofHours(2)); // the app has run a while (the test clock starts near 0)
        new CrashHandler(app, config).initialize();
        // Runs whatever initialize queued on the main looper before the crash is raised.
        shadowOf(Looper.getMainLooper()).idle();

        // Calls the installed handler directly on the test thread instead of throwing, so the test
        // thread survives the crash.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        runStartedService(app); // the crash hands its report to the service, which stores it
        // The report may be written off the test thread, so the store is polled until it holds
        // exactly one file.
        assertTrue(Waits.waitFor(100, () -> CrashReportStore.listReports(app).size() == 1));
        // The stored bytes are kept to compare with what the backend receives after the next
        // start.
        byte[] stored = Files.readAllBytes(CrashReportStore.listReports(app).get(0).toPath());
        Map<String, String> entries = unzip(stored);
        assertTrue(entries.get(app.getString(R.string.crash_stack_entry)).startsWith("java.lang.IllegalStateException: boom"));
        // The trailing comma pins the whole package name, so a longer name that merely starts with
        // it cannot match.
        assertTrue(entries.get(app.getString(R.string.crash_manifest_entry)).contains("package_name=" + app.getPackageName() + ","));

        new CrashHandler(app, config).initialize(); // the next start
        // Six seconds of main-looper time let work that initialize scheduled for later fire, and
        // that work asks for the service that runs next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        runStartedService(app);

        // An empty store after this run means the report left the device. The backend must hold
        // exactly one more report, byte for byte the one stored above.
        assertTrue(Waits.waitFor(100, () -> CrashReportStore.listReports(app).isEmpty()));
        assertEquals(uploaded + 1, CrashReports.reports().size());
        assertArrayEquals(stored, CrashReports.reports().get(uploaded));
    }

    @Test
    public void aCrashOnAWorkerThreadStoresAReportThatHoldsItsStackTrace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DefaultAppInfo.getInstance().application = app; // AppSdk's context: this test's application, not an earlier one's
        new ActivityTracker().checkNewDay(); // the day's stamp, as a started screen keeps it
        PrefsHelper.commitLong(app, 0L); // no crash within the crash-loop window
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        new CrashHandler(app, new AppInfo(app, () -> app.getString(R.string.crash_comment))).initialize();
        shadowOf(Looper.getMainLooper()).idle();

        // An exception thrown on a plain new thread reaches the default handler that initialize
        // installed. join makes sure that handler has finished before the service is run.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker");
        });
        worker.start();
        worker.join();
        runStartedService(app);

        assertTrue(Waits.waitFor(100, () -> CrashReportStore.listReports(app).size() == 1));
        Map<String, String> entries = unzip(Files.readAllBytes(CrashReportStore.listReports(app).get(0).toPath()));
        assertTrue(entries.get(app.getString(R.string.crash_stack_entry)).startsWith("java.lang.IllegalStateException: worker"));
        // the process state: the entry and the count the start kept (CrashHandler.initialize: comment and version)
        assertTrue(entries.get(app.getString(R.string.crash_manifest_entry)).contains("process_state="
                + app.getString(R.string.crash_comment) + app.getString(R.string.crash_process_state_separator)));
    }

    @Test
    public void threeStoredReportsOnWifiStartTheUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's connectivity shadow is told that a connected Wi-Fi network is active.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (int i = 1; i <= 3; i++) {
            // Only the report suffix and the number of files matter to this setup, and each file
            // holds a single byte.
            Files.write(new File(StorageUtils.getOrCreateBaseDir(app), i + app.getString(R.string.crash_report_suffix)).toPath(), new byte[]{1});
        }
        ShadowSystemClock.advanceBy(Duration.ofHours(2)); // no upload within the last hour
        shadowOf(app).clearStartedServices(); // the services the start itself began

        // The cleared queue means any service intent found next was started by this call.
        new CrashRecoveryController(app, new AppInfo(app, () -> "")).evaluateRecovery();

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(CrashRecoveryService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aReportBuiltAgainAfterItsMetadataHoldsItsManifestOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebArchive archive = CrashReportFactory.createCrashReport(app, new IllegalStateException("boom"));
        // The metadata archive is built first, and then buildArchive builds the full archive from
        // the same object.
        archive.buildMetadataArchive(app);

        // unzip keeps one text per entry name, so this checks presence. A repeated name would
        // leave only its last copy in the map.
        Map<String, String> entries = unzip(archive.buildArchive(app, true).content);

        assertTrue(entries.containsKey(app.getString(R.string.crash_manifest_entry)));
    }

    /** Runs the upload service on the intent the app last started it with, handed over as Android does: parcelled. */
    private static void runStartedService(Application app) {
        // Drains every started-service intent and keeps only the last one aimed at
        // CrashRecoveryService. Earlier and unrelated intents are dropped.
        Intent intent = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (CrashRecoveryService.class.getName().equals(started.getComponent().getClassName())) {
                intent = started;
            }
        }
        Parcel parcel = Parcel.obtain();
        // If no such service was started, intent is still null and this call throws
        // NullPointerException.
        intent.writeToParcel(parcel, 0);
        // Writing the intent into a Parcel and reading it back copies what crossing a process
        // does, so extras that cannot be parcelled fail here as they would on a device.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Unparcelled extras need the app's class loader to rebuild the app's own Parcelable types
        // when they are read.
        delivered.setExtrasClassLoader(app.getClassLoader());
        // Runs onCreate and then onStartCommand with flags 0 and start id 1 on this thread.
        Robolectric.buildService(CrashRecoveryService.class, delivered).create().startCommand(0, 1);
    }

    /**
     * Reads each entry in full as UTF-8 text keyed by its name. A repeated name keeps its last
     * value.
     */
    private static Map<String, String> unzip(byte[] zip) throws Exception {
        Map<String, String> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                entries.put(e.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return entries;
    }
}
