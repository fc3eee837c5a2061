/*
 * Gathers device, application and network details into a RequestConfig, driven by bit flags from
 * the config. Most optional values are read only when their flag bit is set; otherwise they get a
 * default such as null, -1, 0 or false. collectAll calls buildDeviceInfo, buildAppInfo and
 * buildNetworkInfo in that order and wraps their results. buildNetworkInfo relies on
 * isOnNetworkType for its VPN check.
 */
package device.info;

import app.core.StringDecryptor;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;

import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

import app.request.RequestFlags;
import app.request.AddressAwareBase;
import app.sdk.core.util.AppInfo;
import app.device.util.BytesDecoder;
import app.device.util.ContextUtil;
import app.device.util.DeviceSettingsUtils;
import app.device.util.DeviceStore;

public class EnvironmentCollector {

    /**
     * Build application information.
     */
    public static app.request.RequestConfig.AppInfo buildAppInfo(Context context, AddressAwareBase config, Properties props) {
        RequestFlags flags = config.getFlags();
        String pkg = config.getAppKey(context);
        String sk = config.getAppId(context);
        String ak = config.getToken();
        String packageName = context.getPackageName();

        int versionCode = 0;
        String appVersion = null;
        String sign = null;
        String installer = "";

        short status = 0;

        List<String> propsList = null;
        String channel = null;
        String sdk = null;
        String locale = null;

        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(packageName, 0);
        } catch (Exception ignored) {}

        // Returns null when the app's own package info can't be read, so collectAll may receive a
        // null AppInfo.
        if (info == null) {
            return null;
        }

        versionCode = info.versionCode;
        appVersion = config.getAppVersion();

        if (flags.hasFlag(512)) {
            sign = BytesDecoder.decode(config.getSignature());
        }

        // The installer name is queried only when DeviceStore reports the device as not eligible;
        // otherwise it stays the empty string.
        if (!DeviceStore.isEligibleDevice()) {
            installer = manager.getInstallerPackageName(packageName);
        }

        if (flags.hasFlag(2048)) {
            // status packs two bits: bit 0 is set for a system app (ApplicationInfo flag 0x1), and
            // bit 1 when checkSelfPermission returns 0, PERMISSION_GRANTED. For example, a
            // non-system app holding the permission gets 0 | (1 << 1) = 2; with flag 2048 clear,
            // status stays 0.
            short systemApp = (short)((info.applicationInfo.flags & 0x1) != 0 ? 1 : 0);
            int permissionStatus = ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt(""));
            short permissionGranted = (short)(permissionStatus == 0 ? 1 : 0);
            status = (short)((systemApp) | (permissionGranted << 1));
        }

        propsList = config.getTags(context);
        channel = config.getChannel(context);
        sdk = app.sdk.AppSdk.getAppKey();
        locale = config.getRegion();

        // firstInstallTime and lastUpdateTime are passed straight from PackageInfo, in
        // milliseconds.
        return new app.request.RequestConfig.AppInfo(pkg, sk, ak, packageName, AppInfo.getVersionCode(context), appVersion, sign, installer, info.firstInstallTime, info.lastUpdateTime, status, propsList, channel, sdk, locale);
    }

    /**
     * Collects device info, app info and network info into one request config.
     */
    public static app.request.RequestConfig collectAll(Context context, AddressAwareBase config) {
        // The three builders are independent and each reads the flags from config itself; a null
        // result from buildAppInfo is passed through unchanged.
        app.request.RequestConfig.Params params = buildDeviceInfo(context, config, null);
        app.request.RequestConfig.AppInfo appConfig = buildAppInfo(context, config, null);
        app.request.RequestConfig.Options options = buildNetworkInfo(context, config, null);
        return new app.request.RequestConfig(params, appConfig, options);
    }

    /**
     * Checks whether the current network uses a VPN transport.
     */
    public static boolean isOnNetworkType(Context context, String type) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) ContextUtil.getSystemServiceByName(context, StringDecryptor.decrypt(""));

        // On API 23 and up only the active network is checked; transport 4 is
        // NetworkCapabilities.TRANSPORT_VPN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities nc = cm.getNetworkCapabilities(network);
                if (nc != null) {
                    result = nc.hasTransport(4);
                }
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and 22 every connected network is checked in turn, and the last one with
            // capabilities sets the result, so a match on an earlier network can be replaced by
            // false.
            Network[] networks = cm.getAllNetworks();
            if (networks != null) {
                for (Network network : networks) {
                    NetworkInfo info = cm.getNetworkInfo(network);
                    if (info != null && info.isConnected()) {
                        NetworkCapabilities nc = cm.getNetworkCapabilities(network);
                        if (nc != null) {
                            result = nc.hasTransport(4);
                        }
                    }
                }
            }

        } else if (!TextUtils.isEmpty(type)) {
            // Below API 21 there is no Network API, so the decision falls back to a prefix match
            // on the supplied type name; a null or empty type gives false.
            result = type.startsWith(StringDecryptor.decrypt(""));
        }

        return result;
    }

    public static app.request.RequestConfig.Params buildDeviceInfo(Context context, AddressAwareBase config, Properties props) {
        RequestFlags flags = config.getFlags();

        // Each optional field is read only when its bit in flags is set: 2 for the secure setting,
        // 131072 for the cached remote ID, 8192 for the release string, 262144 for the ADB check
        // and 64 for uptime.
        String secureSetting = flags.hasFlag(2) ? DeviceUtils.getSecureSetting(context) : null;
        String remoteAndroidId = flags.hasFlag(131072) ? app.device.util.RemoteIdentityClient.cachedId : null;

        context.registerReceiver(null, new IntentFilter(StringDecryptor.decrypt("")));

        String locale = config.getLocaleTag();
        // An empty config locale falls back to the first entry of the default locale list.
        locale = TextUtils.isEmpty(locale) ? LocaleListCompat.getDefault().get(0).toString() : locale;

        String userAgent = config.getUserAgent();
        long localTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        // Offset in minutes, including daylight saving, at the current instant. For example,
        // UTC+5:30 gives 19800000 ms / 1000 / 60 = 330, and UTC-8 gives -480.
        short timeZone = (short) (tz.getOffset(calendar.getTimeInMillis()) / 1000 / 60);

        // Screen size is not measured here and is sent as -1, -1; isDebug is always false.
        int screenWidth = -1;
        int screenHeight = -1;
        int sdkVersion = Build.VERSION.SDK_INT;
        String sdkVersionName = flags.hasFlag(8192) ? Build.VERSION.RELEASE : null;

        boolean adbEnabled = flags.hasFlag(262144) && DeviceSettingsUtils.isAdbEnabled(context);
        boolean isDebug = false;

        // elapsedRealtime counts time since boot, including deep sleep; -1 marks the value as not
        // collected.
        long uptimeMillis = flags.hasFlag(64) ? SystemClock.elapsedRealtime() : -1;

        PackageManager packageManager = context.getPackageManager();
        String versionName = StringDecryptor.decrypt("");
        // With flag 128, and with 256 below, the versionName of another installed package is read;
        // if the flag is clear or the lookup throws, the decrypted default string stays.
        if (flags.hasFlag(128)) {
            try {
                PackageInfo info = packageManager.getPackageInfo(StringDecryptor.decrypt(""), 0);
                versionName = info.versionName;
            } catch (Throwable ignored) {
            }
        }

        String secondaryVersionName = StringDecryptor.decrypt("");
        if (flags.hasFlag(256)) {
            try {
                PackageInfo info = packageManager.getPackageInfo(StringDecryptor.decrypt(""), 0);
                secondaryVersionName = info.versionName;
            } catch (Throwable ignored) {
            }
        }

        // Several Params fields are fixed here: false, two -1 bytes and a null are passed in place
        // of values this method does not collect.
        return new app.request.RequestConfig.Params(context, secureSetting, remoteAndroidId, false, (byte) -1, (byte) -1, null, locale, userAgent, localTime, timeZone, screenWidth, screenHeight, sdkVersion, sdkVersionName, adbEnabled, isDebug, uptimeMillis, versionName, secondaryVersionName);
    }

    public static app.request.RequestConfig.Options buildNetworkInfo(Context context, AddressAwareBase config, Properties props) {
        RequestFlags flags = config.getFlags();

        String networkTypeName = config.getNetworkTypeName();
        // Only when the config supplies no type name is it looked up from the active network, and
        // only if checkSelfPermission returns 0 (granted); otherwise it stays null.
        if (networkTypeName == null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
                int permStatus = ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt(""));
                if (permStatus == 0) {
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    if (ni != null) {
                        networkTypeName = ni.getTypeName();
                    }
                }
            } catch (Exception ignored) {}
        }

        // Flag 4 enables the VPN check through isOnNetworkType, and flag 8 reports a proxy when a
        // default proxy host is set; with either flag clear, its value is false.
        boolean network = flags.hasFlag(4) && isOnNetworkType(context, networkTypeName);
        boolean proxy = flags.hasFlag(8) && !TextUtils.isEmpty(Proxy.getDefaultHost());

        int networkType = -1;
        if (flags.hasFlag(16)) {
            networkType = config.getNetworkType();
            // A config value of 0 is treated as unknown and replaced by the type that NetworkUtils
            // detects; without flag 16 the result is -1.
            if (networkType == 0) {
                networkType = app.netinfo.NetworkUtils.getNetworkType(context);
            }
        }

        return new app.request.RequestConfig.Options(null, network, proxy, networkType);
    }
}
