package tormeFen.LVyy.idprovider;

import app.core.StringDecryptor;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.bun.mittmdid.help.MiitHelper;
import org.json.JSONArray;

import app.sdk.AppSdk;
import app.device.util.ByteUtils;
import app.device.util.DeviceChecks;
import app.install.tracking.ClientIdCache;
import app.install.tracking.ListCache;
import oaid.provider.DefaultIdProvider;
import oaid.provider.OaidStore;

public class DeviceInfoBase extends DefaultIdProvider implements DeviceInfo {
    public Throwable lastError;

    public DeviceInfoBase() {
        StringDecryptor.decrypt("");
    }

    @Override
    public void register() {
    }

    @Override
    public void collectInfo(Map<String, String> info) {
        info.put(StringDecryptor.decrypt(""), ClientIdCache.getCachedId());
        info.put(StringDecryptor.decrypt(""), String.valueOf(OaidStore.getSupportCode()));
        info.put(StringDecryptor.decrypt(""), DeviceChecks.readFileContent());
        long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        info.put(StringDecryptor.decrypt(""), String.valueOf(bootTime));
        info.put(StringDecryptor.decrypt(""), String.valueOf(DeviceChecks.getTimeoutMillis()));

        if (shouldCollectApps()) {
            List<String> appList = ListCache.getItems();
            if (appList != null && !appList.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (String app : appList) {
                    jsonArray.put(app);
                }
                info.put(StringDecryptor.decrypt(""), jsonArray.toString());
            } else if (isSupported() && TextUtils.isEmpty(MiitHelper.getOAID())) {
                List<String> queriedApps = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ListCache.loadItems() : null;
                if (queriedApps != null && !queriedApps.isEmpty()) {
                    JSONArray jsonArray = new JSONArray();
                    for (String app : queriedApps) {
                        jsonArray.put(app);
                    }
                    info.put(StringDecryptor.decrypt(""), jsonArray.toString());
                } else {
                    info.put(StringDecryptor.decrypt(""), "");
                }
            } else {
                info.put(StringDecryptor.decrypt(""), "");
            }
        }

        if (isSupported()) {
            info.put(StringDecryptor.decrypt(""), MiitHelper.getOAID());
        }
    }

    @Override
    public void collectInfoFor(Map<String, String> info, String type) {
        if (AppSdk.isSdkReady() && isTrackingLimited() && !StringDecryptor.decrypt("").equals(type)) {
            int proxy = DeviceChecks.hasSuspiciousProxy(AppSdk.getContext()) ? 1 : 0;
            info.put(StringDecryptor.decrypt(""), String.valueOf(proxy));

            int hook = 0;
            if (lastError != null) {
                hook = DeviceChecks.isHookException(lastError) ? 1 : 0;
            }
            info.put(StringDecryptor.decrypt(""), String.valueOf(hook));

            int vm = DeviceChecks.isVirtualEnvironment(AppSdk.getContext()) ? 1 : 0;
            info.put(StringDecryptor.decrypt(""), String.valueOf(vm));

            int test = DeviceChecks.hasTestKeyCertificate() ? 1 : 0;
            info.put(StringDecryptor.decrypt(""), String.valueOf(test));

            int sim = DeviceChecks.isSimAbsent() ? 1 : 0;
            info.put(StringDecryptor.decrypt(""), String.valueOf(sim));

            int mock = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mock = DeviceChecks.isMockLocationAllowed() ? 1 : 0;
            }
            info.put(StringDecryptor.decrypt(""), String.valueOf(mock));

            int charge = (DeviceChecks.isCharging() && mock == 1) ? 1 : 0;
            info.put(StringDecryptor.decrypt(""), String.valueOf(charge));

            int camera = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                camera = DeviceChecks.isCameraMissing(AppSdk.getContext()) ? 1 : 0;
            }
            info.put(StringDecryptor.decrypt(""), String.valueOf(camera));

            int clock = DeviceChecks.isClockTampered() ? 1 : 0;
            info.put(StringDecryptor.decrypt(""), String.valueOf(clock));

            int monkey = DeviceChecks.isMonkeyTest() ? 1 : 0;
            info.put(StringDecryptor.decrypt(""), String.valueOf(monkey));

            int adbGlobal = DeviceChecks.isAdbEnabledGlobal() ? 1 : 0;
            info.put(StringDecryptor.decrypt(""), String.valueOf(adbGlobal));

            int adb = DeviceChecks.isAdbEnabled() ? 1 : 0;
            info.put(StringDecryptor.decrypt(""), String.valueOf(adb));

            String key;
            String value;
            if (adb == 0 && adbGlobal == 0 && mock == 0) {
                key = StringDecryptor.decrypt("");
                value = "";
            } else {
                key = StringDecryptor.decrypt("");
                value = "";
            }
            info.put(key, StringDecryptor.decrypt(value));
        }
    }

    @Override
    public boolean isChannelValid() {
        return DeviceChecks.isTablet();
    }

    @Override
    public String getChannelName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public boolean isLimitTracking() {
        return true;
    }

    @Override
    public String getVaid2() {
        return null;
    }

    @Override
    public boolean isTrackingLimited() {
        return true;
    }

    @Override
    public String getAaid2() {
        return null;
    }

    @Override
    public boolean isSupported2() {
        return true;
    }

    @Override
    public boolean isReportable() {
        return true;
    }

    @Override
    public boolean isOaidSupported() {
        return true;
    }

    @Override
    public String getAppId() {
        return AppSdk.getAppKey();
    }

    public String getChannel() {
        return "";
    }

    @Override
    public String getSecret() {
        return ByteUtils.decodeToString(new byte[]{});
    }

    @Override
    public boolean shouldCollectApps() {
        return false;
    }

    public void recordStackTrace() {
        lastError = new Throwable();
    }
}
