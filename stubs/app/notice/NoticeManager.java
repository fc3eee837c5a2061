// Stand-in for the notice (update pop-up) SDK the app hands its PopupConfig (app.core.ConfigStore.initPopups); the
// SDK can't be had. On init it asks its server (here the back-end stand-in, GET {ApiHost}notice/update) for the
// latest version; when that is newer than the app's, it shows the app's notice view over the next screen shown, and
// on confirm downloads the version's file with the app's download adapter.
package app.notice;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.config.ApiHost;
import app.device.util.StreamUtils;
import app.pkginfo.PackageRecord;
import app.popup.PopupConfig;

public final class NoticeManager {
    static PopupConfig config;
    static Activity resumed;
    static JSONObject pending;

    public static void init(Application app, PopupConfig popupConfig) {
        config = popupConfig;
        resumed = null;
        pending = null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                resumed = activity;
                showPending();
            }

            public void onActivityPaused(Activity activity) {
                resumed = null;
            }

            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        new Thread(() -> {
            JSONObject update = check(app);
            if (update != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    pending = update;
                    showPending();
                });
            }
        }).start();
    }

    /** The server's latest version when it is newer than the installed one, else null. */
    static JSONObject check(Application app) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(ApiHost.INSTANCE.getBaseUrl() + "notice/update").openConnection();
            InputStream in = conn.getInputStream();
            JSONObject update = new JSONObject(new String(StreamUtils.readAll(in), StandardCharsets.UTF_8)).optJSONObject("data");
            StreamUtils.closeQuietly(in);
            int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
            return update != null && update.optInt("versionCode") > installed ? update : null;
        } catch (Exception e) {
            return null;
        }
    }

    static void showPending() {
        Activity activity = resumed;
        JSONObject update = pending;
        if (update == null || activity == null || activity.isFinishing() || !config.isReady(activity)) {
            return;
        }
        pending = null;
        PackageRecord record = new PackageRecord();
        record.content = update.optString("content");
        record.buttonText = update.optString("button");
        ContentView view = config.createView(activity, record);
        String url = update.optString("url");
        view.setConfirmCallback(context -> config.createAdapter().write(context, url, Uri.parse(url).getLastPathSegment(),
                record.content, false, true));
        view.showNotice(activity, record);
    }
}
