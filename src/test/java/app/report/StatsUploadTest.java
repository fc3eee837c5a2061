package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;

import app.bundle.BundleValidator;
import app.channel.ActivityTracker;
import app.chart.HomeActivity2;
import app.chart.TabBar;
import app.coin.reward.ui.AdViewIds;
import app.config.ApiHost;
import app.device.util.RolloutBucket;
import app.device.util.SampleBucket;
import app.info.ChannelReader;
import app.info.PrefsManager;
import app.sdk.AppSdk;
import app.stats.util.PrefsHelper;
import app.stats.util.PrefsStore;
import backend.standin.BackendStandIn;
import backend.standin.StatsCollector;
import UR.cache.OneKindReporter;
import UR.retry.TimeWindowRetryPolicy;
import com.cdandroid.hzshorcts.R;
import com.weldeza.stepcount.project.HomeScreen;
import com.weldeza.stepcount.project.Waits;
import model.event.record.EventRecord;

@RunWith(RobolectricTestRunner.class)
public class StatsUploadTest {
    private static final int APP_EVENT = 67240565; // AnalyticsEvents.logEventWithOptions
    private static final int APP_ACTION = 67262581; // AnalyticsEvents.logNonBlankEvent: a user action
    private static final int APP_START = 84019829; // ActivityTracker: the first screen of a session or of a day
    private static final int PAGE_TIME = 84040821; // ActivityTracker: a page left, with the time it was shown
    private static final int AD_SHOWN = 84029557; // AnalyticsEvents2.sendAltFull: an ad shown (BaseRewardAd.track)
    private static final int AD_LOADED = 84030069; // AnalyticsEvents2.sendBasic: an ad loaded or not (AdLoadTracker)
    private static final int ONLINE_TIME = 67301493; // BatchUploader.reportElapsedTime: the time online
    private static final int DELAYED_REPORT = 67253109; // EventReporter.reportCountWithExtras: a delayed report
    private static final int COMPLAINT = 67276405; // EventReporter.reportStringEvent: an attribute the validator refused

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
    }

    @After
    public void forgetTheSampling() {
        SampleBucket.cache.remove("1000"); // the next check finds this device's own sample again
        StatsCollector.answerCode(0);
    }

    @Test
    public void eventsSentOnceTheOaidFetchHasRunCarryTheChannel() throws Exception {
        PrefsManager.instance = new PrefsManager(); // the start's store, afresh: an earlier test's start may have made it
        HomeActivity2 home = HomeScreen.open();
        String oaid = app.getString(R.string.oaid_key);
        assertTrue(Waits.waitFor(100, () -> !PrefsManager.getStringOr(oaid, "").isEmpty())); // the OAID fetch has run
        String name = app.getString(R.string.stats_event_task_tab_show);
        String nameKey = app.getResources().getStringArray(R.array.stats_event_fields)[0];
        int before = events(APP_EVENT, nameKey, name).size();
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(1).performClick(); // the make-money tab
        assertTrue(Waits.waitFor(100, () -> events(APP_EVENT, nameKey, name).size() > before));
        assertEquals(ChannelReader.getChannel(app), events(APP_EVENT, nameKey, name).get(before).getString("CI"));
    }

    @Test
    public void aRefusedUploadIsReportedWithTheCollectorsCode() throws Exception {
        HomeActivity2 home = HomeScreen.open();
        SampleBucket.cache.put("1000", 1); // this device: the 1 of 1000 sampled ones that send the report's count
        String code = app.getString(R.string.stats_upload_code_key);
        int batches = StatsCollector.batches().size();
        StatsCollector.answerCode(7);
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(1).performClick(); // an event to send
        assertTrue(Waits.waitFor(100, () -> StatsCollector.batches().size() > batches));
        StatsCollector.answerCode(0);
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(0).performClick();
        home.findViewById(AdViewIds.rewardImageId).performClick(); // the sign-in: its upload carries the report
        assertTrue(Waits.waitFor(100, () -> !events(DELAYED_REPORT, code, "7").isEmpty()));
        JSONObject report = events(DELAYED_REPORT, code, "7").get(0).getJSONObject("EV");
        assertEquals(5, report.getInt(app.getString(R.string.stats_trigger_code_key))); // 5: a failed upload
    }

    @Test
    public void aTabChangeFromTheStartArrivesWithItsNameAndAttributes() throws Exception {
        String name = app.getString(R.string.stats_event_task_tab_show);
        String nameKey = app.getResources().getStringArray(R.array.stats_event_fields)[0];
        int before = events(APP_EVENT, nameKey, name).size();
        HomeActivity2 home = HomeScreen.open();
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(1).performClick(); // the make-money tab
        assertTrue(Waits.waitFor(100, () -> events(APP_EVENT, nameKey, name).size() > before));
        JSONObject event = events(APP_EVENT, nameKey, name).get(before);
        assertEquals(app.getString(R.string.stats_app_module), event.getString("MN"));
        JSONObject attributes = event.getJSONObject("EV");
        assertTrue(attributes.has(app.getResources().getStringArray(R.array.stats_record_fields)[0])); // on/off flag
        assertFalse(attributes.has(""));
    }

    @Test
    public void aSignInTapOnTheCoinTabArrivesUnderItsOwnName() throws Exception {
        String name = app.getString(R.string.stats_event_sign_click);
        String nameKey = app.getResources().getStringArray(R.array.stats_event_fields)[0];
        int before = events(APP_ACTION, nameKey, name).size();
        HomeActivity2 home = HomeScreen.open();
        home.findViewById(AdViewIds.rewardImageId).performClick(); // the coin tab's sign-in
        assertTrue(Waits.waitFor(100, () -> events(APP_ACTION, nameKey, name).size() > before));
        assertEquals(app.getString(R.string.stats_app_module), events(APP_ACTION, nameKey, name).get(before).getString("MN"));
    }

    @Test
    public void leavingAScreenReportsThePageAndHowLongItWasShown() throws Exception {
        joinStatsSdk();
        RolloutBucket.bucketCache.put("100", 1); // this device: one of the 10 of 100 buckets that send page times
        String page = app.getString(R.string.stats_page_key);
        String name = HomeActivity2.class.getName();
        int before = events(PAGE_TIME, page, name).size();
        long start = System.currentTimeMillis();
        ActivityController<HomeActivity2> home = Robolectric.buildActivity(HomeActivity2.class).setup();
        Thread.sleep(500);
        home.pause().stop();
        long shown = System.currentTimeMillis() - start;
        assertTrue(Waits.waitFor(100, () -> events(PAGE_TIME, page, name).size() > before));
        JSONObject event = events(PAGE_TIME, page, name).get(before);
        assertEquals(app.getString(R.string.stats_sdk_module), event.getString("MN"));
        long duration = event.getJSONObject("EV").getLong(app.getString(R.string.stats_duration_key));
        assertTrue(duration + " of " + shown, duration >= 500 && duration <= shown);
        RolloutBucket.bucketCache.remove("100"); // the next check finds this device's own bucket again
    }

    @Test
    public void aProcessesFirstScreensOnItsFirstDayReportTheStartOnce() throws Exception {
        joinStatsSdk();
        ActivityTracker.firstLaunch = true; // a new process
        PrefsHelper.setLong(app.getString(R.string.stats_day_key), 0L); // no day kept yet
        int before = events(APP_START, null, null).size();
        Robolectric.buildActivity(HomeActivity2.class).setup();
        Robolectric.buildActivity(HomeActivity2.class).setup(); // a second screen, the same day
        assertTrue(Waits.waitFor(100, () -> events(APP_START, null, null).size() > before));
        HomeScreen.run(10);
        assertEquals(before + 1, events(APP_START, null, null).size());
    }

    @Test
    public void aBatchKeptOfflineIsSentAndRemovedOnceTheNetworkIsBack() throws Exception {
        Context sdk = AppSdk.getContext(); // the stats SDK keeps the context of its first start
        ConnectivityManager cm = (ConnectivityManager) sdk.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        joinStatsSdk();
        String homeShown = app.getString(R.string.stats_event_home_show);
        String nameKey = app.getResources().getStringArray(R.array.stats_event_fields)[0];
        int batches = StatsCollector.batches().size();
        int before = events(APP_EVENT, nameKey, homeShown).size();
        HomeScreen.open();
        File queue = sdk.getFileStreamPath(StatsReporter.getInstance().scheduler.getReportPath());
        assertTrue(Waits.waitFor(100, queue::exists));
        HomeScreen.run(4);
        assertEquals(batches, StatsCollector.batches().size());

        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Waits.waitFor(100, () -> events(APP_EVENT, nameKey, homeShown).size() > before));
        HomeScreen.run(10); // the other uploaders have had their turns, the SDK its other files written
        assertEquals(before + 1, events(APP_EVENT, nameKey, homeShown).size()); // sent once
        assertFalse(queue.exists());
    }

    @Test
    public void validatorDropsBlankKeysRefusesKeysOver60AndShortensLongValues() {
        Bundle blankKey = new Bundle();
        blankKey.putString("", "v");
        blankKey.putString("page", "p");
        assertTrue(BundleValidator.validate(1, blankKey));
        assertEquals(Collections.singleton("page"), blankKey.keySet());
        Bundle longKey = new Bundle();
        longKey.putString(repeat('k', 61), "v");
        assertFalse(BundleValidator.validate(1, longKey));
        Bundle longValue = new Bundle();
        longValue.putString(repeat('k', 60), repeat('v', 1025));
        assertTrue(BundleValidator.validate(1, longValue));
        assertEquals(repeat('v', 50) + 1025, longValue.getString(repeat('k', 60)));
    }

    @Test
    public void anAdShownFromTheMineTabCarriesItsRequestSlotEcpmAndNetwork() throws Exception {
        String[] keys = app.getResources().getStringArray(R.array.stats_ad_event_fields);
        String[] loadKeys = app.getResources().getStringArray(R.array.stats_ad_load_fields);
        String slot = app.getString(R.string.ad_place_home);
        HomeActivity2 home = HomeScreen.open();
        int before = events(AD_SHOWN, keys[1], slot).size();
        int loadsBefore = events(AD_LOADED, loadKeys[1], slot).size();
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(3).performClick(); // the mine tab shows its ad
        assertTrue(Waits.waitFor(100, () -> events(AD_SHOWN, keys[1], slot).size() > before)); // under its slot
        JSONObject attributes = events(AD_SHOWN, keys[1], slot).get(before).getJSONObject("EV");
        assertFalse(attributes.getString(keys[0]).isEmpty()); // request id
        assertEquals(100, attributes.getDouble(keys[13]), 0); // eCPM, as the ad network reported it
        assertFalse(attributes.getString(keys[4]).isEmpty()); // the network's slot
        assertFalse(attributes.has(""));
        JSONObject load = events(AD_LOADED, loadKeys[1], slot).get(loadsBefore).getJSONObject("EV");
        assertTrue(load.toString(), load.has(loadKeys[4]) && load.has(loadKeys[6])); // the result, the OAID
    }

    @Test
    public void theNetworkComingBackSendsTheDelayedReportWithWhatTriggeredIt() throws Exception {
        joinStatsSdk();
        HomeScreen.open();
        TimeWindowRetryPolicy.lastSent = 0; // no delayed report this minute yet
        SampleBucket.cache.put("1000", 1); // this device: the 1 of 1000 sampled ones that send the report's count
        String code = app.getString(R.string.stats_trigger_code_key);
        int before = events(DELAYED_REPORT, code, "3").size();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Waits.waitFor(100, () -> TimeWindowRetryPolicy.lastSent > 0)); // sent: it passed its once-a-minute check
        // the report is kept with the events sent in the background, and goes with the upload of a next network change
        HomeScreen.run(4);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Waits.waitFor(100, () -> events(DELAYED_REPORT, code, "3").size() > before)); // 3: the network
    }

    @Test
    public void anAttributeWithABlankKeyDrawsOneComplaintAndNoMore() throws Exception {
        HomeActivity2 home = HomeScreen.open();
        SampleBucket.cache.put("1000", 1); // this device: the 1 of 1000 sampled ones that send complaints
        String event = app.getResources().getStringArray(R.array.stats_complaint_fields)[0];
        Bundle blankKey = new Bundle();
        blankKey.putString("", "v");
        BundleValidator.validate(4242, blankKey);
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(1).performClick(); // an event: its upload carries the complaint
        assertTrue(Waits.waitFor(100, () -> !events(COMPLAINT, event, "4242").isEmpty()));
        HomeScreen.run(10);
        assertEquals(1, events(COMPLAINT, event, "4242").size());
        assertTrue(events(COMPLAINT, event, String.valueOf(COMPLAINT)).isEmpty()); // no complaint about a complaint
    }

    @Test
    public void afterANetworkChangeTheOnlineTotalIsTheSumOfTheTimesOnline() throws Exception {
        joinStatsSdk();
        HomeScreen.open();
        String elapsed = app.getString(R.string.stats_online_elapsed_key);
        String total = app.getString(R.string.stats_online_total_key);
        PrefsStore.setTimestamp(0L); // the online total of a first start (StatsReporter.reportStartup)
        int start = online(elapsed).size();
        // the stats SDK starts once a process: its online-time clock starts again here, as its start starts it
        StatsReporter.getInstance().scheduler.scheduleNextUpload();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5)); // the longest gap between reports
        assertTrue(Waits.waitFor(100, () -> online(elapsed).size() > start));
        int before = online(elapsed).size();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the SDK saves its counts 3 s later
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(Waits.waitFor(100, () -> online(elapsed).size() > before + 1));
        List<JSONObject> reports = new ArrayList<>(online(elapsed).subList(before, online(elapsed).size()));
        reports.sort(Comparator.comparingLong(report -> report.optLong(total)));
        for (int i = 1; i < reports.size(); i++) {
            assertEquals(reports.toString(), reports.get(i - 1).getLong(total) + reports.get(i).getLong(elapsed),
                    reports.get(i).getLong(total));
        }
        assertTrue(reports.get(0).has(app.getString(R.string.stats_online_support_code_key)));
    }

    @Test
    public void aBatchMadeWhileAnUploadIsUnderwayGoesWithTheNextUpload() throws Exception {
        OneKindReporter uploader = OneKindReporter.create();
        uploader.pendingRecords.add(record(4242001));
        StatsReporter sdk = StatsReporter.getInstance();
        Waits.Check sdkIdle = () -> !sdk.scheduler.uploading.get() && !sdk.eventSender.uploading.get();
        assertTrue(Waits.waitFor(100, sdkIdle)); // the start's uploads are done
        synchronized (StatsCollector.class) { // the collector takes the first upload only once the next batch is made
            uploader.batchRecords(new Bundle());
            assertTrue(Waits.waitFor(100, () -> collectorAwaited() && sdkIdle.ok())); // it holds this upload
            uploader.pendingRecords.add(record(4242002));
            uploader.batchRecords(new Bundle());
        }
        assertTrue(Waits.waitFor(100, () -> !uploader.uploading.get()));
        uploader.batchRecords(new Bundle()); // the next batching run
        assertTrue(Waits.waitFor(100, () -> StatsCollector.batches().stream().anyMatch(body -> body.contains("\"EN\":4242002"))));
    }

    private static EventRecord record(int en) {
        EventRecord record = new EventRecord();
        record.setEN(en);
        return record;
    }

    /** Whether the back end's thread waits for the collector (held by the test). */
    private static boolean collectorAwaited() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (thread.getKey().getState() == Thread.State.BLOCKED && frame.getClassName().equals(StatsCollector.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<JSONObject> online(String key) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject event : events(ONLINE_TIME, null, null)) {
            if (event.getJSONObject("EV").has(key)) found.add(event.getJSONObject("EV"));
        }
        return found;
    }

    /** The stats SDK starts once a process, with its first application: its receiver and page tracker join this one. */
    private void joinStatsSdk() {
        if (AppSdk.getContext() != app) {
            ActivityTracker.register(app);
            app.registerReceiver(StatsReporter.getInstance().new ActionReceiver(),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }

    /** Events {@code en} the collector received (with {@code key} = {@code value} if a key is given), EV unpacked. */
    private static List<JSONObject> events(int en, String key, String value) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (String body : StatsCollector.batches()) {
            JSONArray events = new JSONObject(body).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                if (event.getInt("EN") != en) continue;
                byte[] packed = Base64.decode(event.getString("EV"), Base64.DEFAULT);
                String json = new String(new InflaterInputStream(new ByteArrayInputStream(packed)).readAllBytes(),
                        StandardCharsets.UTF_8);
                event.put("EV", new JSONObject(json));
                if (key == null || value.equals(event.getJSONObject("EV").optString(key))) found.add(event);
            }
        }
        return found;
    }
}
