/*
 * Static facade that forwards most queries to the provider held by ServiceRegistry, so initApp or
 * initWithContext has to run first to register the DefaultAppInfo singleton and fill it with app
 * data. String lookups, property reads, event sending and info posting use optional resolver and
 * listener objects from the same registry. When none is registered, each of these falls back to a
 * default or does nothing. readAssetProperty can also read a properties file from the app's assets
 * through getContext(). insertCalendarEvent writes an event and its reminder through the calendar
 * content provider and reports the outcome to a Listener.
 */
package app.sdk;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

import app.device.util.StreamUtils;
import app.info.DefaultAppInfo;
import tormeFen.UyUywRRlt.LVyy.legacy.LegacyConfig;
import tormeFen.UyUywRRlt.LVyy.legacy.ServiceRegistry;
import tormeFen.UyUywRRlt.LVyy.strings.LookupTable;

public class AppSdk {
    /**
     * Handed to the registered resolver by postInfo; the resolver alone decides whether and with
     * what string onResult is called.
     */
    public interface ResultCallback {
        void onResult(String value);
    }
    public static long getInstallTime() {
        return ServiceRegistry.getProvider().getInstallTime();
    }

    /**
     * Returns the provider's isDebuggable flag. PrefsStore.setEnabled and
     * OpsChecker.isAppOpAllowed branch on this value.
     */
    public static boolean isForeground() {
        return ServiceRegistry.getProvider().isDebuggable();
    }

    public static boolean isTestMode() {
        return ServiceRegistry.getProvider().isRegistered();
    }

    public static int getStatus() {
        return ServiceRegistry.getProvider().getPlatformCode();
    }

    /**
     * With no resolver registered, def comes back unchanged, so callers get a usable value before
     * any resolver is set.
     */
    public static String getStringOrDefault(String key, String def) {
        ServiceRegistry.StringResolver resolver = ServiceRegistry.getStringResolver();
        return resolver != null ? resolver.resolve(key, def) : def;
    }

    public static String readAssetProperty(String filename, String prop, String defaultValue) {
        ServiceRegistry.StringResolver resolver = ServiceRegistry.getStringResolver();
        if (resolver != null) {
            // A registered resolver takes over completely, and the asset file is then never opened
            // here.
            return resolver.resolveWithDefault(filename, prop, defaultValue);
        }
        InputStream inputStream = null;
        try {
            // Depends on the provider's context, so this fallback needs one of the init methods to
            // have run.
            inputStream = getContext().getAssets().open(filename);
            Properties properties = new Properties();
            properties.load(inputStream);
            // An absent key yields defaultValue, the same result as a missing or unreadable file.
            return properties.getProperty(prop, defaultValue);
        } catch (IOException unused) {
            return defaultValue;
        } finally {
            // Runs on every path, including when open threw and inputStream is still null.
            StreamUtils.closeQuietly(inputStream);
        }
    }

    public static void initApp(Application application, int appType, String appChannelId, boolean debug, String versionName,
                               int versionCode, int platformCode) {
        // Registers the singleton as provider, then passes all app parameters into it; the
        // provider-backed getters below read what this stores.
        ServiceRegistry.setProvider(DefaultAppInfo.getInstance());
        DefaultAppInfo.getInstance().initialize(application, appType, appChannelId, debug, versionName, versionCode, platformCode);
    }

    public static void initWithContext(Context context) {
        // Registers the same singleton as initApp but only loads package info from the given
        // context, without the app type, channel or version arguments.
        ServiceRegistry.setProvider(DefaultAppInfo.getInstance());
        DefaultAppInfo.getInstance().loadPackageInfo(context);
    }



    public static void sendEvent(String eventName, int code, Bundle data) {
        ServiceRegistry.EventListener listener = ServiceRegistry.getEventListener();
        if (listener == null) {
            // Events are dropped silently while no event listener is registered.
            return;
        }
        listener.onEvent(eventName, code, data);
    }

    public static void setListener(ServiceRegistry.InitListener listener) {
            // Adds to the registry's listeners rather than replacing one; duplicates are left to
            // ServiceRegistry.addListener.
            ServiceRegistry.addListener(listener);
    }

    public static void postInfo(ResultCallback callback, String... strArr) {
        ServiceRegistry.StringResolver resolver = ServiceRegistry.getStringResolver();
        if (resolver != null) {
            // Without a resolver the callback is never invoked, so callers must not wait on it.
            resolver.dispatch(callback, strArr);
        }

    }

    public static String getDeviceId() {
        return ServiceRegistry.getProvider().getRegion();
    }

    public static boolean isVersionValid() {
        return ServiceRegistry.getProvider().isVersionValid();
    }

    public static boolean isOnline() {
        return ServiceRegistry.getProvider().isDebugMode();
    }

    public static Application getApplication() {
        return ServiceRegistry.getProvider().getApplication();
    }

    public static String getAppKey() {
        return ServiceRegistry.getProvider().getAppId();
    }

    public static LegacyConfig getCurrentListener() {
        // Returns null on every call.
        return null;
    }

    public static String getSdkChannel() {
        return ServiceRegistry.getProvider().getUserId();
    }


    public static String getAppLabel() {
        return ServiceRegistry.getProvider().getAppName();
    }

    public static long getLastActiveTime() {
        return ServiceRegistry.getProvider().getStoredVersionCode();
    }

    public static long getStartTime() {
        return ServiceRegistry.getProvider().getFirstLaunchTime();
    }

    public static boolean isBackgroundAllowed() {
        return ServiceRegistry.getProvider().isEnabled();
    }

    public static String getChannelTag() {
        return ServiceRegistry.getProvider().getChannelId();
    }

    public static boolean isSdkReady() {
        // Unlike the other getters, reads LookupTable instead of the provider.
        return LookupTable.isEnabled();
    }


    public static String getSessionId() {
        return ServiceRegistry.getProvider().getDeviceBrand();
    }

    public static int getBuildNumber() {
        return ServiceRegistry.getProvider().getVersionCode();
    }


    public static boolean isMainThread() {
        // myLooper returns null on a thread without a Looper, so such threads get false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static long getSessionDuration() {
        return ServiceRegistry.getProvider().getBootTime();
    }


    public static String getVersionLabel() {
        return ServiceRegistry.getProvider().getVersionName();
    }

    public static String getUserId() {
        return ServiceRegistry.getProvider().getDeviceId();
    }

    public static List<String> getEnabledModules() {
        return ServiceRegistry.getProvider().getEventList();
    }

    public static Context getContext() {
        // readAssetProperty's fallback path opens assets through this context.
        return ServiceRegistry.getProvider().getContext();
    }

    /** Answers insertCalendarEvent. */
    public interface Listener {
        /**
         * Called once both inserts have been issued.
         */
        void onSuccess();

        /**
         * Receives a short message for no calendar or a failed event insert, or the
         * SecurityException message, which may be null.
         */
        void onError(ErrorInfo errorInfo);

        final class ErrorInfo {
            public final String message;

            public ErrorInfo(String message) {
                this.message = message;
            }
        }
    }

    /** Adds an event, with a reminder reminderMinutes before it, to the device's first calendar. */
    public static void insertCalendarEvent(Context context, String title, String description, long begin, long end,
                                           int reminderMinutes, Listener listener) {
        ContentResolver resolver = context.getContentResolver();
        // Uses the first row of the Calendars table in the provider's default order.
        // Try-with-resources skips close when query returns null, and that case is treated like an
        // empty table.
        try (Cursor calendars = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (calendars == null || !calendars.moveToFirst()) {
                listener.onError(new Listener.ErrorInfo("no calendar"));
                return;
            }
            ContentValues event = new ContentValues();
            // Column 0 is _ID, the only column in the projection.
            event.put(CalendarContract.Events.CALENDAR_ID, calendars.getLong(0));
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            // The calendar provider reads DTSTART and DTEND as milliseconds since the epoch in
            // UTC.
            event.put(CalendarContract.Events.DTSTART, begin);
            event.put(CalendarContract.Events.DTEND, end);
            // The calendar provider rejects event inserts without a time zone, so the device
            // default zone is supplied here.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                listener.onError(new Listener.ErrorInfo("event not added"));
                return;
            }
            ContentValues reminder = new ContentValues();
            // parseId reads the new event's row id from the last path segment of the returned Uri.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
            reminder.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The returned Uri is not examined, so onSuccess follows whatever this insert returns.
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            listener.onSuccess();
        } catch (SecurityException e) {
            listener.onError(new Listener.ErrorInfo(e.getMessage()));
        }
    }
}
