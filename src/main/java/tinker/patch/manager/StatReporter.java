/*
 * Sends patch statistics through the app SDK. Two static version strings, set through
 * setPatchVersions and starting blank, are attached to every reportEvent bundle. reportQuietly
 * uses a separate event builder, sends no version fields and swallows the builder's
 * IllegalStateException, so callers such as the download error path never see it fail.
 */
package tinker.patch.manager;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.sdk.AppSdk;
import app.strings.SessionFactory;
import app.stats.report.event.EventBuilder;
import app.core.StringDecryptor;

@SuppressLint({"LongLogTag"})
public final class StatReporter {
    public static String patchVersion = "";
    public static String baseVersion = "";
    public static final EventBuilder reporter = SessionFactory.getEventBuilder();

    // A null argument leaves the stored value unchanged, so either version can be updated alone.
    public static void setPatchVersions(String base, String patch) {
        if (base != null) {
            baseVersion = base;
        }
        if (patch != null) {
            patchVersion = patch;
        }
    }

    public static void reportEvent(String eventName, String message, String extra) {
        // The event name is always set; message and extra are added only when non-null, and both
        // versions follow.
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        if (message != null) {
            bundle.putString(StringDecryptor.decrypt(""), message);
        }
        if (extra != null) {
            bundle.putString(StringDecryptor.decrypt(""), extra);
        }
        bundle.putString(StringDecryptor.decrypt(""), patchVersion);
        bundle.putString(StringDecryptor.decrypt(""), baseVersion);
        AppSdk.sendEvent(StringDecryptor.decrypt(""), 84030837, bundle);
    }

    public static void reportMessage(String eventName, String message) {
        // Same as reportEvent with no extra field.
        reportEvent(eventName, message, null);
    }

    public static void reportQuietly(String eventName, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventName);
        if (message != null) {
            bundle.putString(StringDecryptor.decrypt(""), message);
        }
        try {
            reporter.sendWithExtras(67240821, bundle);
        } catch (IllegalStateException unused) {
        }
    }
}
