/*
 * Runs patch checks and installs on a private handler thread, so every message-driven step runs
 * one at a time. reset throttles checks to one per ten minutes while in the foreground, then posts
 * PATCH_PROCESS five seconds later. processRequest builds a PatchRequest from asset properties
 * keyed by the patch version. It then either applies a local file that passes the digest check
 * through Tinker, or starts a download with this object as the callback. onFile posts
 * DOWNLOAD_SUCCESS, so the downloaded file goes through the same check-and-apply path.
 * SEND_BROADCAST caches version data for StatReporter and, in the foreground, starts
 * LifecycleMonitor and the first check.
 */
package tinker.patch.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.tencent.tinker.entry.ApplicationLike;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import com.cdandroid.hzshorcts.R;

import okhttp3.HttpUrl;

import app.callback.KeyValuePair;
import app.config.ApiHost;
import app.callback.ResettableFileCallback;
import app.sdk.AppSdk;
import app.sdk.core.util.FileNames;
import app.core.StringDecryptor;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

/**
 * Manager for the patch lifecycle: builds the patch request, downloads,
 * verifies and installs the patch on a background handler thread.
 */
public final class PatchManager implements Handler.Callback, ResettableFileCallback<ApplicationLike> {

    /**
     * Must be set before a request is built; PatchRequest reads the installed version from it, and
     * SEND_BROADCAST reads the patch version from it.
     */
    public ApplicationLike applicationLike;
    /**
     * Passed to each PatchRequest as its channel, which also takes part in its validity rule.
     */
    public String apiKey;
    /**
     * Bound to the private work thread with this object as its Callback, so handleMessage runs
     * there.
     */
    public final Handler handler;

    /**
     * elapsedRealtime in milliseconds of the last accepted reset; 0 means no throttle, and
     * applyPatch sets 0 when Tinker is disabled.
     */
    public long lastCheckTime;

    /**
     * Lazily cached by getVersion; a null result from PatchUtils is not cached and is read again
     * next time.
     */
    public String cachedVersion;
    /**
     * Filled on the first SEND_BROADCAST and reused after that.
     */
    public String cachedDigest;

    /**
     * Message codes handled in handleMessage; any other code makes it throw.
     */
    private interface WhatID {
        int SEND_BROADCAST = 1;
        int PATCH_PROCESS = 2;
        int WAITING_DOWNLOAD = 3;
        int DOWNLOAD_SUCCESS = 4;
        int START_BROADCAST = 5;
    }

    /**
     * Holder class is initialized on the first getInstance call, and JVM class initialization
     * builds the single instance exactly once.
     */
    public static final class InstanceHolder {
        public static final PatchManager INSTANCE = new PatchManager((byte) 0);
    }

    public PatchManager() {
        ShadowHandlerThread workThread = new ShadowHandlerThread(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        ShadowThread.setThreadName(workThread, StringDecryptor.decrypt(""));
        // The thread is started before getLooper, so the handler gets a live looper.
        workThread.start();

        this.handler = new Handler(workThread.getLooper(), this);
    }

    /**
     * Only delegates to the no-argument constructor; the byte value is not used.
     */
    public PatchManager(byte marker) {
        this();
    }

    public static PatchManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static void registerLifecycle() {
        LifecycleMonitor.registerLifecycleCallbacks();
    }

    public static void registerPatchListener() {
        AppSdk.postInfo(new PatchMessageListener(), StringDecryptor.decrypt(""));
    }

    public final PatchRequest buildRequest() {
        String version = this.getVersion();
        Context ctx = AppSdk.getContext();
        String newVer = AppSdk.readAssetProperty(
                ctx.getString(R.string.patch_properties),
                version + ctx.getString(R.string.patch_url_key), null);
        String oldVer = AppSdk.readAssetProperty(
                ctx.getString(R.string.patch_properties),
                version + ctx.getString(R.string.patch_md5_key), null);

        // A null result tells processRequest there is nothing to check, and no event is reported.
        if (TextUtils.isEmpty(newVer) || TextUtils.isEmpty(oldVer)) {
            return null;
        }
        // The property value is resolved against the API base URL, so a relative path is joined to
        // the base while an absolute URL replaces it.
        newVer = HttpUrl.get(ApiHost.INSTANCE.getBaseUrl()).resolve(newVer).toString();
        return new PatchRequest(applicationLike, newVer, oldVer, apiKey);
    }

    public final void applyPatch(@NonNull File patchFile) {
        // When Tinker is disabled nothing is installed, and clearing lastCheckTime lets the next
        // reset skip the ten-minute throttle.
        if (!PatchUtils.isTinkerEnabled()) {
            this.lastCheckTime = 0;
            return;
        }

        Properties meta = PatchUtils.readPatchMeta(patchFile);
        StatReporter.reportMessage(
                StringDecryptor.decrypt(""),
                meta != null ? meta.toString() : null);

        // Passes the file path to Tinker's installer, which performs the actual upgrade.
        TinkerInstaller.onReceiveUpgradePatch(AppSdk.getContext(), patchFile.getAbsolutePath());
    }

    public final void processRequest() {
        PatchRequest request = this.buildRequest();

        if (request != null) {
            // Every request that was built is reported, including invalid ones, with its validity
            // flag and all four fields.
            StatReporter.reportEvent(
                    StringDecryptor.decrypt(""),
                    String.valueOf(request.isValid),
                    request.newVersion + StringDecryptor.decrypt("") + request.oldVersion
                            + StringDecryptor.decrypt("") + request.installedVersion
                            + StringDecryptor.decrypt("") + request.channel);
        }

        if (request == null || !request.isValid) {
            return;
        }

        Context ctx = AppSdk.getContext();
        // The local file name is derived from newVersion, so a request with the same value maps to
        // the same file every time.
        File patchFile = new File(getPatchDir(ctx), FileNames.fileNameFor(request.newVersion));

        // A file that already passes the digest check is applied at once; otherwise a download
        // starts, and onFile later leads back here to check the file again.
        if (PatchUtils.verifyFileDigest(patchFile, request)) {
            applyPatch(patchFile);
        } else {
            PatchDownloader.download(request, patchFile, this);
            StatReporter.reportMessage(
                    StringDecryptor.decrypt(""),
                    request.oldVersion);
        }
    }

    @Nullable
    public final String getVersion() {
        // Returns the cached value without calling PatchUtils again.
        if (this.cachedVersion != null) {
            return this.cachedVersion;
        }
        this.cachedVersion = PatchUtils.getPatchVersion();
        return this.cachedVersion;
    }

    // ---- ResettableFileCallback ----

    @Override
    public final void reset() {
        // Background processes never schedule checks.
        if (!AppSdk.isForeground()) {
            return;
        }

        long cooldown = TimeUnit.MINUTES.toMillis(10);
        long now = SystemClock.elapsedRealtime();
        // With a ten-minute (600000 ms) cooldown and lastCheckTime 100000, a reset at 500000 is
        // skipped (gap 400000), while one at 800000 runs (gap 700000).
        if (this.lastCheckTime > 0 && now - this.lastCheckTime < cooldown) {
            return;
        }

        this.lastCheckTime = now;
        // Drops any queued check, so repeated resets leave a single PATCH_PROCESS five seconds
        // after the last accepted call.
        this.handler.removeMessages(WhatID.PATCH_PROCESS);
        this.handler.sendEmptyMessageDelayed(WhatID.PATCH_PROCESS, 5000);
    }

    @Override
    public final void onFile(File patchFile) {
        StatReporter.reportMessage(
                StringDecryptor.decrypt(""),
                PatchUtils.readVersionFromFile(patchFile));
        // Posting instead of calling processRequest directly keeps it on the work thread, whatever
        // thread delivers onFile.
        this.handler.sendMessage(this.handler.obtainMessage(WhatID.DOWNLOAD_SUCCESS));
    }

    // ---- Callback ----

    @Override
    public final boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case WhatID.SEND_BROADCAST: {
                String version = this.getVersion();
                String digest = this.cachedDigest;
                // The patch version is read from applicationLike only once and then reused from
                // cachedDigest.
                if (digest == null) {
                    digest = PatchUtils.readPatchVersion(this.applicationLike);
                    this.cachedDigest = digest;
                }
                StatReporter.setPatchVersions(version, digest);

                // Monitoring and the first check start only in the foreground process.
                if (AppSdk.isForeground()) {
                    LifecycleMonitor.startMonitoring();
                    this.reset();
                }
                break;
            }

            // All three codes lead to the same process step, which rebuilds the request and checks
            // the file each time.
            case WhatID.PATCH_PROCESS:
            case WhatID.WAITING_DOWNLOAD:
            case WhatID.DOWNLOAD_SUCCESS:
                this.processRequest();
                break;

            case WhatID.START_BROADCAST:
                LifecycleMonitor.sendStartBroadcast();
                break;

            default:
                // Unknown codes fail loudly, and the exception message carries the numeric code.
                throw new UnsupportedOperationException(new StringBuilder(StringDecryptor.decrypt(""))
                        .append(msg.what).toString());
        }
        // Returning true marks every handled code as consumed, so the Handler does no further
        // dispatch.
        return true;
    }

    public static File getPatchDir(Context ctx) {
        File dir = new File(ctx.getFilesDir(), StringDecryptor.decrypt(""));
        if (!dir.exists()) {
            // If creating the directory fails, the failure is reported but the directory is still
            // returned, so the caller's file checks decide what happens next.
            if (!dir.mkdirs()) {
                StatReporter.reportMessage(StringDecryptor.decrypt(""), null);
            }
        }
        return dir;
    }

    // ---- key-value ----

    public static final class PatchRequest implements KeyValuePair {
        public final String newVersion;
        public final String oldVersion;
        public final String installedVersion;
        public String channel;
        public final boolean isValid;

        public PatchRequest(ApplicationLike app, String newVer, String oldVer, String channel) {
            this.newVersion = newVer;
            this.oldVersion = oldVer;
            this.installedVersion = TinkerApplicationHelper.getCurrentVersion(app);
            this.channel = channel;
            // Valid only when both values are non-empty and oldVer differs from the installed
            // version and from the channel wherever those are non-empty; an installed version
            // equal to oldVer makes the request invalid.
            this.isValid = !TextUtils.isEmpty(newVer)
                    && !TextUtils.isEmpty(oldVer)
                    && (TextUtils.isEmpty(this.installedVersion) || !this.installedVersion.equals(oldVer))
                    && (TextUtils.isEmpty(this.channel) || !this.channel.equals(oldVer));
        }

        @Override
        public final String getKey() {
            // The key is newVersion and the value is oldVersion.
            return this.newVersion;
        }

        @Override
        public final String getValue() {
            return this.oldVersion;
        }

        @Override
        public final String toString() {
            return "";
        }
    }
}
