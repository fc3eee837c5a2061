/*
 * Runs a process-wide event reporter that turns caller bundles into compressed, encoded event
 * records and sets off uploads on several reporter components. The start method creates the
 * channel session and posts a setup task to the scheduler. That task registers a broadcast
 * receiver, gathers key names by reflection, records startup state and then schedules uploads on
 * every component, with a shorter delay when the app is in the foreground. Later start and
 * connectivity broadcasts schedule the same uploads again with a 500 ms delay. Most public entry
 * points return early unless TimerKind.gate is open.
 */
package app.report;

import app.action.ReportActions;
import UR.cache.CacheConfig;
import UR.cache.DelayedTaskWorker;
import UR.cache.FiveKindReporter;
import UR.cache.FourKindReporter;
import UR.cache.OneKindReporter;
import UR.cache.SevenKindReporter;
import UR.cache.SixKindReporter;
import app.event.ReportTrigger;
import com.cdandroid.hzshorcts.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseIntArray;
import android.view.Display;

import model.event.record.EventRecord;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.AppSdk;
import app.device.util.DeflateUtil;
import app.device.util.OperatorHelper;
import tormeFen.UyUywRRlt.LVyy.legacy.ServiceRegistry;
import oaid.provider.OaidStore;
import app.strings.StringTableLoader;
import app.strings.TimerKind;
import app.channel.AnalyticsConfig;
import app.channel.ChannelInfo;
import app.channel.EventReporter;
import sdk.stats.core.provider.BundleProvider;
import app.stats.util.AppInfo;
import app.stats.util.FileListStore;
import app.stats.util.OpsChecker;
import app.stats.util.PrefsHelper;
import app.stats.util.PrefsStore;
import app.stats.util.Session;
import app.stats.util.StorageKeys;
import app.stats.util.TypeChecks;
import app.core.StringDecryptor;

public class StatsReporter {
    /**
     * Created by start from its channel argument and null until then; setup reads its version code
     * and both receiver branches pass it to ReportTrigger.
     */
    public ChannelInfo session;

    /**
     * Filled by addProvider in call order, and collectData fills one fresh bundle from each entry
     * in that same order.
     */
    public List<BundleProvider> providers = new ArrayList<>();

    /**
     * Keyed by caller id; incrementCounter replaces the value stored under the id rather than
     * adding to it, and sumCounters totals every stored value.
     */
    public SparseIntArray counters = new SparseIntArray();

    /**
     * Filled by collectKeys inside the posted setup task; the synchronized wrapper lets adds and
     * reads from different threads go through without outside locking.
     */
    public Set<String> keyNames = Collections.synchronizedSet(new HashSet<>());

    /**
     * Set to true only at the end of the posted task after setup finishes; volatile so that write
     * is seen by later start calls made on other threads.
     */
    public volatile boolean initialized;

    /**
     * Holds SystemClock.elapsedRealtime taken during setup when a display is on, and stays 0
     * otherwise.
     */
    public AtomicLong lastRun = new AtomicLong(0);

    /**
     * Primary component: it receives records from sendEvent, the foreground upload flush, the idle
     * flush from pause and resume, and the clock drift checks.
     */
    public CacheConfig scheduler = CacheConfig.newInstance();

    public OneKindReporter eventSender = OneKindReporter.create();

    public FourKindReporter config = FourKindReporter.create();

    public FiveKindReporter storage = FiveKindReporter.create();

    public SixKindReporter prefs = SixKindReporter.create();

    public SevenKindReporter clientInfo = SevenKindReporter.create();

    public DelayedTaskWorker timing = DelayedTaskWorker.create();

    /**
     * Receives every bundle passed through collect, including the one the start broadcast builds.
     */
    public EventCollector collector = new EventCollector();

    public StatsReporter() {}

    /**
     * Returns the single instance held by InstanceHolder, which is created the first time the
     * holder class is initialized.
     */
    public static StatsReporter getInstance() {
        return InstanceHolder.get();
    }

    public static class InstanceHolder {
        public static final StatsReporter INSTANCE = new StatsReporter();
        public static StatsReporter get() { return INSTANCE; }
    }

    public OneKindReporter getStorageAccessor() {
        return eventSender;
    }

    public FiveKindReporter getStorageRef() {
        return storage;
    }

    /**
     * Returns 0 without storing when the gate is closed; otherwise overwrites the slot and returns
     * the new total, for example put(1,3) then put(2,5) gives 8, and a later put(1,4) gives 9.
     */
    public int incrementCounter(int i, int dv) {
        if (!TimerKind.gate.isOpen()) {
            return 0;
        }
        if (counters != null) {
            counters.put(i, dv);
        }
        return sumCounters();
    }

    /**
     * Goes through the singleton's collect rather than this instance, so the gate check and
     * collector of the shared instance apply.
     */
    public void reportInt(int i) {
        Bundle b = new Bundle();
        b.putInt(StringDecryptor.decrypt(""), i);
        StatsReporter.getInstance().collect(b);
    }

    /**
     * Each bundle is added to the list before fill runs, so a provider that throws a checked
     * exception still has whatever it filled merged; runtime exceptions propagate and abort the
     * whole call.
     */
    public Bundle collectData() {
        int n = providers.size();
        List<Bundle> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            try {
                Bundle bundle = new Bundle(20);
                list.add(bundle);
                providers.get(i).fill(bundle);
            } catch (Exception e) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
            }
        }
        // Merging in list order means a key set by a later provider overwrites the same key from
        // an earlier one.
        Bundle outer = new Bundle();
        int m = list.size();
        for (int i = 0; i < m; i++) {
            outer.putAll(list.get(i));
        }
        // For each listener, temp is filled and merged into acc, acc is copied into outer, and
        // temp is cleared; acc is never cleared, so its entries carry over to later listeners. Any
        // exception stops the remaining listeners but keeps what was already merged into outer.
        Bundle temp = new Bundle();
        Bundle acc = new Bundle();
        try {
            for (ServiceRegistry.InitListener listener : ServiceRegistry.getListeners()) {
                listener.onInit(temp, AppSdk.getContext());
                TypeChecks.mergeBundles(acc, temp);
                outer.putAll(acc);
                temp.clear();
            }
        } catch (Exception e) {}
        return outer;
    }

    /**
     * Adds every stored value; a large total wraps around as int arithmetic.
     */
    public final int sumCounters() {
        if (counters == null) {
            return 0;
        }
        int sum = 0;
        for (int i = 0; i < counters.size(); i++) {
            sum += counters.valueAt(i);
        }
        return sum;
    }

    /**
     * When ev is non-null, the caller's bundle is changed in place by the puts below. The resource
     * array must hold at least eight names, since indexes 0 to 7 are read.
     */
    public final EventRecord buildEvent(int en, String mn, Bundle ev, int gt, int rm, long et, boolean je, boolean lp, String ii, String v3) {
        EventRecord ei = new EventRecord();
        ei.setEN(en);
        ei.setMN(mn);
        ei.setET(et);
        ei.setNT(Session.getVersionCode(AppSdk.getContext()));
        ei.setVC(AppSdk.getBuildNumber());
        ei.setVN(AppSdk.getVersionLabel());
        ei.setCI(AppSdk.getChannelTag());
        Bundle ev2 = ev == null ? new Bundle() : ev;
        String[] f = AppSdk.getContext().getResources().getStringArray(R.array.stats_record_fields);
        ev2.putBoolean(f[0], PrefsStore.isEnabled());
        ev2.putBoolean(f[1], OperatorHelper.hasSimCard(AppSdk.getContext()));
        ServiceRegistry.TokenProvider tokenProvider = ServiceRegistry.getTokenProvider();
        // The token is added only when a provider is registered and returns a non-empty string.
        if (tokenProvider != null) {
            String token = tokenProvider.getToken();
            if (!TextUtils.isEmpty(token)) {
                ev2.putString(f[2], token);
            }
        }
        // App label, device model and a fixed string are added only when AnalyticsConfig accepts
        // the target app.
        if (AnalyticsConfig.isTargetAppValid(AppSdk.getContext())) {
            ev2.putString(f[3], AppInfo.getAppLabel(AppSdk.getContext()));
            ev2.putString(f[4], AppInfo.getDeviceModel());
            ev2.putString(f[5], StringDecryptor.decrypt(""));
        }
        ev2.putString(f[6], ii);
        ev2.putString(f[7], v3);
        JSONObject jo = new JSONObject();
        // Null bundle values are replaced by a fixed default string, and any key that JSONObject
        // rejects is left out rather than failing the record.
        for (String k : ev2.keySet()) {
            try {
                Object val = ev2.get(k);
                jo.put(k, val == null ? StringDecryptor.decrypt("") : ev2.get(k));
            } catch (JSONException ignored) {
            }
        }
        try {
            // The JSON text is encoded with the charset named in resources, deflated, then
            // Base64-encoded with flag 2 (NO_WRAP, one line). If the charset is unsupported, EV
            // stays unset and the record is still returned.
            ei.setEV(Base64.encodeToString(DeflateUtil.compress(jo.toString().getBytes(AppSdk.getContext().getString(R.string.http_charset))), 2));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ei;
    }

    public ChannelInfo getSession() {
        return session;
    }

    /**
     * Drops the bundle when the gate is closed or no collector is set.
     */
    public void collect(Bundle bundle) {
        if (!TimerKind.gate.isOpen()) {
            return;
        }
        if (collector != null) {
            collector.collect(bundle);
        }
    }

    /**
     * The initialized check only covers a task that has already run, so two start calls made
     * before then both replace the session and post a task; the task checks the flag again so that
     * setup is skipped once a previous task has finished.
     */
    public void start(String ci) {
        if (!TimerKind.gate.isOpen()) {
            return;
        }
        if (initialized) {
            return;
        }
        try {
            session = new ChannelInfo(ci);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        scheduler.postTask(new Runnable() {
            @Override
            public void run() {
                if (isInitialized(StatsReporter.this)) {
                    return;
                }
                setup();
                // The flag is set after setup, so a task queued behind this one sees it and
                // returns.
                setInitialized(StatsReporter.this, true);
                // Background delay is 3500 ms; in the foreground the four pending upload queues
                // are flushed first and the delay drops to 500 ms for every component.
                long d = 3500L;
                if (AppSdk.isForeground()) {
                    FileListStore.uploadPendingEvents();
                    FileListStore.uploadPendingAll();
                    FileListStore.uploadPendingRetry();
                    FileListStore.uploadPendingLogs();
                    d = 500L;
                    getScheduler(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), d);
                } else {
                    getScheduler(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), d);
                }
                getEventSender(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), d);
                getConfig(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), d);
                getStorage(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), d);
                getPrefs(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), d);
                getClientInfo(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), d);
                // The start task passes 0 here, while the start and connectivity broadcasts pass 1
                // and 3.
                getTiming(StatsReporter.this).scheduleReport(0);
            }

            // One receiver instance handles all three actions. The connectivity registration is
            // wrapped so that a failure there does not stop key collection and the startup report.
            public final void setup() {
                TimerKind.start();
                Context ctx = AppSdk.getContext();
                ActionReceiver ar = new ActionReceiver();
                ctx.registerReceiver(ar, new IntentFilter(ReportActions.START_ACTION));
                ctx.registerReceiver(ar, new IntentFilter(ReportActions.STOP_ACTION));
                try {
                    ctx.registerReceiver(ar, new IntentFilter(ReportActions.CONNECTIVITY_ACTION));
                } catch (Exception e) {}
                collectAllKeys();
                // Reporting is enabled only when the app is not a fresh install; buildEvent later
                // copies this flag into every record.
                PrefsStore.setEnabled(!AppInfo.isFreshInstall(ctx));
                int lc = StatsReporter.getSession(StatsReporter.this).getVersionCode();
                // The stored value is only ever raised to the session's version code, never
                // lowered.
                if (PrefsStore.getInt() < lc) {
                    PrefsStore.setInt(lc);
                }
                if (checkInteractive(StatsReporter.this, ctx)) {
                    getLastRun(StatsReporter.this).set(SystemClock.elapsedRealtime());
                }
                callReportStartup(StatsReporter.this);
                if (AppSdk.isForeground()) {
                    getScheduler(StatsReporter.this).scheduleNextUpload();
                }
            }

            public final void collectAllKeys() {
                collectKeys(StringTableLoader.class);
                collectKeys(ReportActions.class);
            }

            // Adds the values of the public String constants whose field names carry the expected prefix
            public final void collectKeys(Class<?> cls) {
                // getFields returns public fields including inherited ones; reading with a null
                // target works only for static fields, so instance fields throw and are skipped,
                // and duplicate values collapse in the set.
                for (Field f : cls.getFields()) {
                    if (f.getType() == String.class) {
                        try {
                            String value = (String) f.get(null);
                            if (f.getName().startsWith(StringDecryptor.decrypt(""))) {
                                getKeyNames(StatsReporter.this).add(value);
                            }
                        } catch (Exception e) {}
                    }
                }
            }
        });
    }

    /**
     * Argument order changes here: the int gt becomes the record's EN and the string en becomes
     * its MN; the record goes to the scheduler along with ri.
     */
    public void sendEvent(String en, int gt, Bundle ev, int ft, int ri, long et, boolean je, boolean lp, String ii, String v3) {
        EventRecord ev2 = buildEvent(gt, en, ev, ft, ri, et, je, lp, ii, v3);
        scheduler.sendRecord(ev2, ri);
    }

    /**
     * Same record building as sendEvent, but a fixed suffix is appended to the name when the
     * target app is valid, and the record goes to the event sender instead.
     */
    public void sendPrefixedEvent(String en, int gt, Bundle ev, int ft, int ri, long et, boolean je, boolean lp, String ii, String v3) {
        String name = en;
        if (AnalyticsConfig.isTargetAppValid(AppSdk.getContext())) {
            name = en + StringDecryptor.decrypt("");
        }
        EventRecord ev2 = buildEvent(gt, name, ev, ft, ri, et, je, lp, ii, v3);
        eventSender.sendRecord(ev2, ri);
    }

    public void startSession(String ci) {
        scheduler.sendPayload(ci);
    }

    /**
     * Ignored when the gate is closed or the provider is null; adding the same provider twice
     * makes collectData fill it twice.
     */
    public void addProvider(BundleProvider p) {
        if (!TimerKind.gate.isOpen()) {
            return;
        }
        if (p == null) {
            return;
        }
        providers.add(p);
    }

    /**
     * Static bridge used by the anonymous setup task.
     */
    public static boolean checkInteractive(StatsReporter sr, Context ctx) {
        return sr.isScreenOn2(ctx);
    }

    // Any display that is not in the off state counts as an interactive screen
    public final boolean isScreenOn2(Context ctx) {
        Display[] displays;
        try {
            // Below API 20 the PowerManager screen flag is used; a failure getting either service
            // returns false.
            if (Build.VERSION.SDK_INT < 20) {
                PowerManager pm = (PowerManager) ctx.getSystemService(StringDecryptor.decrypt(""));
                return pm.isScreenOn();
            }
            DisplayManager dm = (DisplayManager) ctx.getSystemService(StringDecryptor.decrypt(""));
            displays = dm.getDisplays();
        } catch (Exception e) {
            return false;
        }
        // State 1 is Display.STATE_OFF; an empty display array leaves the result false, and an
        // exception while reading states keeps whatever was found before it.
        boolean r = false;
        try {
            for (Display d : displays) {
                if (d.getState() != 1) {
                    r = true;
                    break;
                }
            }
        } catch (Exception e) {}
        return r;
    }

    /**
     * Inner class, so every branch acts on the reporter instance whose setup registered it.
     */
    public class ActionReceiver extends BroadcastReceiver {
        public ActionReceiver() {
        }

        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Broadcasts with no intent or no action are ignored.
            if (intent == null) {
                return;
            }
            String a = intent.getAction();
            if (a == null) {
                return;
            }
            // Posts to the event session only in the foreground. Every other step runs on each
            // start broadcast: 500 ms uploads on all components except clientInfo, a clock drift
            // check, a marker bundle sent to the collector, and a trigger with the session.
            if (a.equals(ReportActions.START_ACTION)) {
                if (AppSdk.isForeground()) {
                    EventReporter.getSession().post(StringDecryptor.decrypt(""));
                }
                getScheduler(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), 500);
                getEventSender(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), 500);
                getTiming(StatsReporter.this).scheduleReport(1);
                getScheduler(StatsReporter.this).checkClockDrift();
                getConfig(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), 500);
                getStorage(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), 500);
                getPrefs(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), 500);
                Bundle b = new Bundle();
                b.putInt(StringDecryptor.decrypt(""), 128);
                getCollector(StatsReporter.this).collect(b);
                ReportTrigger.trigger(ctx, getSession(StatsReporter.this), StringDecryptor.decrypt(""));
            } else if (a.equals(ReportActions.CONNECTIVITY_ACTION)) {
                if (ctx == null) {
                    return;
                }
                ConnectivityManager cm;
                try {
                    cm = (ConnectivityManager) ctx.getSystemService(ctx.getString(R.string.connectivity_service_name));
                    if (cm == null) {
                        return;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
                NetworkInfo ni = null;
                try {
                    ni = cm.getActiveNetworkInfo();
                } catch (Exception e) {}
                if (ni == null || !ni.isAvailable()) {
                    return;
                }
                // Same uploads as the start branch, without the foreground post or the collector
                // bundle.
                getTiming(StatsReporter.this).scheduleReport(3);
                getScheduler(StatsReporter.this).checkClockDrift();
                getScheduler(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), 500);
                getEventSender(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), 500);
                getConfig(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), 500);
                getStorage(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), 500);
                getPrefs(StatsReporter.this).scheduleUpload(StringDecryptor.decrypt(""), 500);
                ReportTrigger.trigger(ctx, getSession(StatsReporter.this), StringDecryptor.decrypt(""));
            }
        }
    }

    public CacheConfig getSchedulerRef() {
        return scheduler;
    }

    public boolean isRunning() {
        return initialized;
    }

    /**
     * Both pause and resume do nothing when no scheduler is set.
     */
    public void pause() {
        if (scheduler != null) {
            scheduler.scheduleIdleFlush();
        }
    }

    public void resume() {
        if (scheduler != null) {
            scheduler.cancelIdleFlush();
        }
    }

    public DelayedTaskWorker getTimingRef() {
        return timing;
    }

    public FourKindReporter getConfigRef() {
        return config;
    }

    public SevenKindReporter getClientInfoRef() {
        return clientInfo;
    }

    public SixKindReporter getPrefsRef() {
        return prefs;
    }

    /**
     * The stored flag makes the timestamp reset run at most once, and only for a fresh install
     * that starts in the foreground; the flag is set either way.
     */
    public final void reportStartup() {
        String startupKey = AppSdk.getContext().getString(R.string.stats_startup_flag_key);
        if (!PrefsHelper.getBooleanFromAppPrefs(startupKey, false)) {
            if (AppInfo.isFreshInstall(AppSdk.getContext()) && AppSdk.isForeground()) {
                PrefsStore.setTimestamp(0L);
            }
            PrefsHelper.setAppBoolean(startupKey, true);
        }
        // The startup event with the storage prefix and OAID support code is sent only when
        // OpsChecker allows it, and this check runs on every call.
        if (OpsChecker.isAppOpAllowed()) {
            Bundle ev = new Bundle();
            ev.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            ev.putString(StringDecryptor.decrypt(""), StorageKeys.getPrefix());
            ev.putInt(StringDecryptor.decrypt(""), OaidStore.getSupportCode());
            EventReporter.getSession().sendWithExtras(67301493, ev);
        }
    }

    /**
     * These static accessors give the anonymous setup task and the receiver access to the
     * instance's fields and methods.
     */
    public static boolean isInitialized(StatsReporter reporter) {
        return reporter.initialized;
    }

    public static FiveKindReporter getStorage(StatsReporter reporter) {
        return reporter.storage;
    }

    public static EventCollector getCollector(StatsReporter reporter) {
        return reporter.collector;
    }

    /**
     * Returns the value it stored, so a caller can use the assignment as an expression.
     */
    public static boolean setInitialized(StatsReporter reporter, boolean value) {
        reporter.initialized = value;
        return value;
    }

    public static FourKindReporter getConfig(StatsReporter reporter) {
        return reporter.config;
    }

    public static CacheConfig getScheduler(StatsReporter reporter) {
        return reporter.scheduler;
    }

    public static void callReportStartup(StatsReporter reporter) {
        reporter.reportStartup();
    }

    public static SevenKindReporter getClientInfo(StatsReporter reporter) {
        return reporter.clientInfo;
    }

    public static OneKindReporter getEventSender(StatsReporter reporter) {
        return reporter.eventSender;
    }

    public static Set getKeyNames(StatsReporter reporter) {
        return reporter.keyNames;
    }

    public static AtomicLong getLastRun(StatsReporter reporter) {
        return reporter.lastRun;
    }

    public static ChannelInfo getSession(StatsReporter reporter) {
        return reporter.session;
    }

    public static DelayedTaskWorker getTiming(StatsReporter reporter) {
        return reporter.timing;
    }

    public static SixKindReporter getPrefs(StatsReporter reporter) {
        return reporter.prefs;
    }
}
