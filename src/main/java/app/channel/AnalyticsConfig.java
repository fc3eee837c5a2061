package app.channel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.nio.ByteBuffer;

import app.assets.AssetLoader;
import app.sdk.AppSdk;
import app.device.util.ByteUtils;
import app.device.util.DeviceStore;
import app.strings.AppInfo;
import report.config.ConfigParser;

/**
 * Manages analytics configuration: SDK name, application key, and channel.
 * Loads embedded metadata from the asset configuration file and falls back
 * to {@link AppInfo} values or default constants when asset values are absent.
 */
public class AnalyticsConfig {


    public static final String sdkName = ByteUtils.decodeToString(new byte[0]);

    public static final String assetName = ByteUtils.decodeToString(new byte[0]);
    public static final String targetPackage = ByteUtils.decodeToString(new byte[0]);
    public static final String expectedSignature = ByteUtils.decodeToString(new byte[0]);

    public static final String defaultAppKey = ByteUtils.decodeToString(new byte[0]);
    public static final String defaultChannel = ByteUtils.decodeToString(new byte[0]);
    public static final String defaultExtraInfo = ByteUtils.decodeToString(new byte[0]);
    public static final String fallbackAppKey = ByteUtils.decodeToString(new byte[0]);
    public static final String fallbackChannel = ByteUtils.decodeToString(new byte[0]);
    public static final String fallbackExtraInfo = ByteUtils.decodeToString(new byte[0]);

    public static boolean firstCheck = true;
    public static boolean cachedResult = false;

    /**
     * Returns the SDK name identifier.
     *
     * @return the SDK name
     */
    public static String getSdkName() {
        return sdkName;
    }


    public final String appKey;
    public final String channel;
    public final String extraInfo;

    public static AnalyticsConfig instance;

    /**
     * Constructs the config by reading embedded asset values and falling back
     * to {@link AppInfo} or defaults depending on the override flag.
     *
     * @param context application context for asset access
     * @param appInfo provider of app-specific metadata
     */
    public AnalyticsConfig(Context context, AppInfo appInfo) {
        ByteBuffer data = AssetLoader.readBuffer(context, assetName);
        String assetAppKey = null;
        String assetChannel = null;
        String assetExtra = null;
        String assetBackupKey = null;
        String assetBackupChannel = null;
        String assetBackupExtra = null;
        if (data != null) {
            ConfigParser parser = ConfigParser.parse(data);
            assetAppKey = parser.getAppKey();
            assetChannel = parser.getChannel();
            assetExtra = parser.getExtraInfo();
            assetBackupKey = parser.getBackupAppKey();
            assetBackupChannel = parser.getBackupChannel();
            assetBackupExtra = parser.getBackupExtraInfo();
        }

        if (appInfo.isOverrideEnabled()) {
            if (TextUtils.isEmpty(assetAppKey)) {
                assetAppKey = appInfo.getAppKey();
                if (TextUtils.isEmpty(assetAppKey)) {
                    assetAppKey = defaultAppKey;
                }
            }
            this.appKey = assetAppKey;
            if (TextUtils.isEmpty(assetChannel)) {
                assetChannel = appInfo.getBackupChannel();
                if (TextUtils.isEmpty(assetChannel)) {
                    assetChannel = defaultChannel;
                }
            }
            this.channel = assetChannel;
            if (!TextUtils.isEmpty(assetExtra)) {
                this.extraInfo = assetExtra;
            } else {
                assetExtra = appInfo.getBackupKey();
                if (TextUtils.isEmpty(assetExtra)) {
                    assetExtra = defaultExtraInfo;
                }
                this.extraInfo = assetExtra;
            }
        } else {
            // Use the asset's backup values when available,
            // otherwise the app info values, otherwise the fallback constants.
            if (TextUtils.isEmpty(assetBackupKey)) {
                assetBackupKey = appInfo.getAppKey();
                if (TextUtils.isEmpty(assetBackupKey)) {
                    assetBackupKey = fallbackAppKey;
                }
            }
            this.appKey = assetBackupKey;
            if (TextUtils.isEmpty(assetBackupChannel)) {
                assetBackupChannel = appInfo.getBackupChannel();
                if (TextUtils.isEmpty(assetBackupChannel)) {
                    assetBackupChannel = fallbackChannel;
                }
            }
            this.channel = assetBackupChannel;
            if (!TextUtils.isEmpty(assetBackupExtra)) {
                this.extraInfo = assetBackupExtra;
            } else {
                assetBackupExtra = appInfo.getBackupKey();
                if (TextUtils.isEmpty(assetBackupExtra)) {
                    assetBackupExtra = fallbackExtraInfo;
                }
                this.extraInfo = assetBackupExtra;
            }
        }
    }

    /**
     * Returns the application key from the singleton instance.
     *
     * @return the configured app key
     */
    public static String getAppKey(AppInfo appInfo) {
        return getInstance(appInfo).appKey;
    }

    /**
     * Checks that the target package is installed and that its signature hash
     * matches the expected value. Caches the result after the first check.
     *
     * @return {@code true} if the target app is present and matches
     */
    public static boolean isTargetAppValid(Context context) {
        boolean result;
        if (DeviceStore.isEligibleDevice()) {
            return false;
        }
        if (firstCheck) {
            try {
                firstCheck = false;
                context.getPackageManager().getPackageInfo(targetPackage, 0);
                String hash = app.device.util.AppInfo.getSignatureHashOf(context,targetPackage);
                if (expectedSignature.equals(hash)) {
                    cachedResult = true;
                    result = true;
                } else {
                    cachedResult = false;
                    result = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                cachedResult = false;
                return false;
            } catch (Exception e) {
                cachedResult = false;
                return false;
            }
        } else {
            result = cachedResult;
        }
        return result;
    }

    /**
     * Returns the singleton config instance, creating it on first access.
     *
     * @param appInfo provider of app-specific metadata for defaults
     * @return the initialized config instance
     */
    public static AnalyticsConfig getInstance(AppInfo appInfo) {
        if (instance == null) {
            synchronized (AnalyticsConfig.class) {
                if (instance == null) {
                    instance = new AnalyticsConfig(AppSdk.getContext(), appInfo);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the channel identifier from the singleton instance.
     *
     * @param appInfo provider of app-specific metadata for defaults
     * @return the configured channel
     */
    public static String getChannelId(AppInfo appInfo) {
        return getInstance(appInfo).channel;
    }

    /**
     * Returns the extra-info string from the singleton instance.
     *
     * @param appInfo provider of app-specific metadata for defaults
     * @return the configured extra info
     */
    public static String getExtraInfo(AppInfo appInfo) {
        return getInstance(appInfo).extraInfo;
    }


}
