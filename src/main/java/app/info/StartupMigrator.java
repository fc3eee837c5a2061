/*
 * Copies values from several legacy SharedPreferences stores into PrefsManager once per install,
 * then records version and launch timestamps on each foreground start. start is the entry point:
 * it runs migrateLegacyPrefs only while a migrated marker is still 0, then always runs
 * recordLaunch. That order matters because migration may write the current-version key that
 * recordLaunch reads, so a migrated install is not treated as a first run. Storage keys come from
 * string resources or StringDecryptor.
 */
package app.info;

import app.core.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.sdk.AppSdk;
import app.device.util.DeviceInfo;

import com.cdandroid.hzshorcts.R;

/**
 * 启动阶段的数据迁移与启动信息记录。
 */
public final class StartupMigrator {

    /**
     * 启动时迁移历史数据并记录当前应用的版本与启动信息。
     */
    public void start() {
        // When the app is not in the foreground, neither migration nor launch recording runs.
        if (AppSdk.isForeground()) {
            String initedKey = AppSdk.getContext().getString(R.string.prefs_migrated_key);
            long hasInited = PrefsManager.getLong(initedKey, 0L);
            // The marker is set to 1 only after migrateLegacyPrefs returns, so an exception during
            // migration leaves it at 0 and migration runs again on the next start.
            if (hasInited == 0) {
                migrateLegacyPrefs();
                PrefsManager.putLong(initedKey, 1L);
            }
            recordLaunch();
        }
    }

    /**
     * 记录当前版本启动信息，并在版本变化时更新状态。
     */
    public final void recordLaunch() {
        // nowVer is the build number stored at an earlier launch, or 0 when none was stored;
        // comparing it with the running build selects first run, version change or unchanged.
        long nowVer = PrefsManager.getLong(AppSdk.getContext().getString(R.string.prefs_current_version_key), 0L);
        long currentVer = AppSdk.getBuildNumber();

        // On first run the build number is written under the current-version key and two further
        // version keys, and both timestamps get the current time.
        if (nowVer == 0) {
            // 第一次运行
            PrefsManager.putLong(AppSdk.getContext().getString(R.string.prefs_current_version_key), currentVer);
            PrefsManager.putLong(StringDecryptor.decrypt(""), currentVer);
            PrefsManager.putLong(StringDecryptor.decrypt(""), currentVer);
            PrefsManager.putLong(AppSdk.getContext().getString(R.string.prefs_first_launch_time_key), System.currentTimeMillis());
            PrefsManager.putLong(AppSdk.getContext().getString(R.string.prefs_last_update_time_key), System.currentTimeMillis());
        } else if (nowVer != currentVer) {
            // 版本变化时更新版本记录
            PrefsManager.putLong(AppSdk.getContext().getString(R.string.prefs_current_version_key), currentVer);
            // The previous build goes under this key, e.g. stored 5 and running 6 leaves 6 as
            // current and 5 here; a flag is also set through putBoolean.
            PrefsManager.putLong(StringDecryptor.decrypt(""), nowVer);
            PrefsManager.putLong(AppSdk.getContext().getString(R.string.prefs_last_update_time_key), System.currentTimeMillis());
            PrefsManager.putBoolean(true);

            DeviceInfo.getAndroidId(AppSdk.getContext());
        }

        // Runs on every launch whatever the version: the process-name list is saved back only when
        // it is non-null and non-empty.
        List<String> nowApps = PrefsManager.getProcessNames();
        if (nowApps != null && !nowApps.isEmpty()) {
            PrefsManager.saveList(nowApps);
        }

        PrefsManager.getOrCreateId("");
        // The channel from ChannelReader is written only when the channel key is absent, so an
        // existing channel is not overwritten here.
        if (!PrefsManager.containsKey(
                AppSdk.getContext().getString(R.string.prefs_channel_key))) {
            PrefsManager.putNonEmptySync(ChannelReader.getChannel(AppSdk.getContext()));
        }

        AppSdk.getCurrentListener();
    }

    /**
     * 迁移旧版本存储的业务数据。
     */
    public final void migrateLegacyPrefs() {
        Context context = AppSdk.getContext();
        SharedPreferences bizPrefs = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        SharedPreferences processPrefs = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        SharedPreferences sysPrefs = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);

        // 检查是否存在旧数据
        if (bizPrefs.getAll().isEmpty() &&
                processPrefs.getAll().isEmpty() &&
                sysPrefs.getAll().isEmpty()) {
            return; // 无旧数据需要迁移
        }

        Set<String> keys = new HashSet<>(10);

        // Each string below is copied only when it is non-empty, so a missing key leaves the
        // matching PrefsManager value unchanged.
        String deviceId = bizPrefs.getString(StringDecryptor.decrypt(""), "");
        if (!TextUtils.isEmpty(deviceId)) {
            PrefsManager.getOrCreateId(deviceId);
            keys.add(StringDecryptor.decrypt(""));
        }

        String userId = sysPrefs.getString(StringDecryptor.decrypt(""), "");
        if (!TextUtils.isEmpty(userId)) {
            PrefsManager.putNonEmpty(userId);
            keys.add(StringDecryptor.decrypt(""));
        }

        String uid = bizPrefs.getString(StringDecryptor.decrypt(""), "");
        if (!TextUtils.isEmpty(uid)) {
            PrefsManager.putIfNotEmpty(uid);
            keys.add(StringDecryptor.decrypt(""));
        }

        // The user name comes from the system store first, and from the business store only when
        // that is empty.
        String userName = sysPrefs.getString(StringDecryptor.decrypt(""), "");
        if (TextUtils.isEmpty(userName)) {
            userName = bizPrefs.getString(StringDecryptor.decrypt(""), "");
        }
        if (!TextUtils.isEmpty(userName)) {
            PrefsManager.putNonEmptySync(userName);
            keys.add(StringDecryptor.decrypt(""));
            keys.add(StringDecryptor.decrypt(""));
        }

        // Version data is looked up in order: the process store with all four fields, then a
        // business-store key, then a second business-store key, then one more legacy store; the
        // first usable version is taken.
        long version = processPrefs.getLong(StringDecryptor.decrypt(""), 0);
        long firstVersion, lastVersion, firstTime, lastTime;
        if (version != 0) {
            firstVersion = processPrefs.getLong(StringDecryptor.decrypt(""), 0);
            lastVersion = processPrefs.getLong(StringDecryptor.decrypt(""), 0);
            firstTime = processPrefs.getLong(StringDecryptor.decrypt(""), 0);
            lastTime = processPrefs.getLong(StringDecryptor.decrypt(""), 0);
        } else {
            // With only a business-store version, the first version equals it, the first-launch
            // time becomes now and the last-update time 0, e.g. version 7 with a stored last
            // version 6 writes current 7, first 7, last 6.
            version = bizPrefs.getLong(StringDecryptor.decrypt(""), 0);
            if (version != 0) {
                firstTime = System.currentTimeMillis();
                lastVersion = bizPrefs.getLong(StringDecryptor.decrypt(""), 0);
                firstVersion = version;
                lastTime = 0;
            } else if ((version = bizPrefs.getLong(StringDecryptor.decrypt(""), 0)) > 0) {
                firstTime = System.currentTimeMillis();
                lastTime = 0;
                firstVersion = version;
                lastVersion = firstVersion;
            } else {
                // 再尝试另一份旧存储
                SharedPreferences oldPrefs = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
                long oldVersion = oldPrefs.getLong(StringDecryptor.decrypt(""), 0);
                if (oldVersion != 0) {
                    // Fields missing from this store fall back to the found version for the first
                    // version and to the current time for both timestamps.
                    firstVersion = oldPrefs.getLong(StringDecryptor.decrypt(""), oldVersion);
                    lastVersion = oldPrefs.getLong(StringDecryptor.decrypt(""), 0);
                    firstTime = oldPrefs.getLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
                    lastTime = oldPrefs.getLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
                    version = oldVersion;
                } else {
                    // No store held a version; version is set to oldVersion, which is 0 here, so
                    // the block below writes nothing.
                    lastVersion = version;
                    version = oldVersion;
                    firstTime = 0;
                    firstVersion = 0;
                    lastTime = 0;
                }
            }
        }

        // The five version and time values are written together, and only when some store supplied
        // a version.
        if (version != 0) {
            PrefsManager.putLong(StringDecryptor.decrypt(""), firstVersion);
            PrefsManager.putLong(AppSdk.getContext().getString(R.string.prefs_current_version_key), version);
            PrefsManager.putLong(StringDecryptor.decrypt(""), lastVersion);
            PrefsManager.putLong(AppSdk.getContext().getString(R.string.prefs_first_launch_time_key), firstTime);
            PrefsManager.putLong(AppSdk.getContext().getString(R.string.prefs_last_update_time_key), lastTime);
            keys.add(StringDecryptor.decrypt(""));
            keys.add(StringDecryptor.decrypt(""));
            keys.add(StringDecryptor.decrypt(""));
            keys.add(StringDecryptor.decrypt(""));
            keys.add(StringDecryptor.decrypt(""));
        }

        String androidId = sysPrefs.getString(StringDecryptor.decrypt(""), "");
        if (TextUtils.isEmpty(androidId)) {
            androidId = bizPrefs.getString(StringDecryptor.decrypt(""), "");
        }
        // The Android ID, from the system store or else the business store, goes through
        // saveAppIfMissing, the same call used for each app entry below.
        if (!TextUtils.isEmpty(androidId)) {
            PrefsManager.saveAppIfMissing(androidId);
            keys.add(StringDecryptor.decrypt(""));
            keys.add(StringDecryptor.decrypt(""));
        }

        String appsStr = processPrefs.getString(StringDecryptor.decrypt(""), null);
        if (!TextUtils.isEmpty(appsStr)) {
            // The stored list is one string split by a separator regex, and each piece is passed
            // to saveAppIfMissing.
            String[] apps = appsStr.split(StringDecryptor.decrypt(""));
            for (String app : apps) {
                PrefsManager.saveAppIfMissing(app);
            }
            keys.add(StringDecryptor.decrypt(""));
        }

        // These two times are copied with no presence check, so a missing value is written as 0.
        long lastUploadTime = processPrefs.getLong(StringDecryptor.decrypt(""), 0);
        PrefsManager.putLong(StringDecryptor.decrypt(""), lastUploadTime);
        keys.add(StringDecryptor.decrypt(""));

        long lastCheckTime = processPrefs.getLong(StringDecryptor.decrypt(""), 0);
        PrefsManager.putLong(StringDecryptor.decrypt(""), lastCheckTime);
        keys.add(StringDecryptor.decrypt(""));

        String currentControl = processPrefs.getString(StringDecryptor.decrypt(""), "");
        if (!TextUtils.isEmpty(currentControl)) {
            long controlUpdateTime = processPrefs.getLong(StringDecryptor.decrypt(""), 0);
            long controlExpireTime = processPrefs.getLong(StringDecryptor.decrypt(""), 0);
            long controlRetryTime = processPrefs.getLong(StringDecryptor.decrypt(""), 0);
            // The control string is saved with its update and expiry times, and the retry time is
            // written separately; all three default to 0 when absent.
            PrefsManager.saveTimes(currentControl, controlUpdateTime, controlExpireTime);
            PrefsManager.putLong(StringDecryptor.decrypt(""), controlRetryTime);
            keys.add(StringDecryptor.decrypt(""));
            keys.add(StringDecryptor.decrypt(""));
            keys.add(StringDecryptor.decrypt(""));
            keys.add(StringDecryptor.decrypt(""));
        }

        Set<String> pendingSet = sysPrefs.getStringSet(StringDecryptor.decrypt(""), null);
        if (pendingSet != null && !pendingSet.isEmpty()) {
            ArrayList<String> pendingList = new ArrayList<>();
            pendingList.addAll(pendingSet);
            PrefsManager.saveList(pendingList);
            keys.add(StringDecryptor.decrypt(""));
        }

        String activationData = sysPrefs.getString(StringDecryptor.decrypt(""), null);
        if (!TextUtils.isEmpty(activationData)) {
            PrefsManager.putNonEmptyValue(activationData);
            keys.add(StringDecryptor.decrypt(""));
        }

        String lastInstallId = sysPrefs.getString(StringDecryptor.decrypt(""), null);
        if (!TextUtils.isEmpty(lastInstallId)) {
            // The day value is an int widened to long when written; it is copied only together
            // with a non-empty install id and defaults to 0.
            int day = sysPrefs.getInt(StringDecryptor.decrypt(""), 0);
            PrefsManager.putString(StringDecryptor.decrypt(""), lastInstallId);
            PrefsManager.putLong(StringDecryptor.decrypt(""), day);
            keys.add(StringDecryptor.decrypt(""));
            keys.add(StringDecryptor.decrypt(""));
        }

    }
}
