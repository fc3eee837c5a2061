package app.info;

import java.util.List;

import app.sdk.core.util.PackageInfoUtils;

/**
 * AppInfo default implements
 */
public class DefaultAppInfo extends BaseAppInfo {

    public static DefaultAppInfo instance = new DefaultAppInfo();

    public static DefaultAppInfo getInstance() {
        return instance;
    }

    @Override
    public String getDeviceId() {
        return ChannelReader.getChannel(getContext());
    }

    @Override
    public String getDeviceBrand() {
        return PackageInfoUtils.computeSignatureHash(getContext());
    }

    @Override
    public boolean isVersionValid() {
        long goodVersionCode = getStoredVersionCode();
        return goodVersionCode == 0 || goodVersionCode == getVersionCode();
    }

    @Override
    public String getUserId() {
        return ConfigStore.getPersistedString();
    }

    @Override
    public long getStoredVersionCode() {
        return ConfigStore.getLongWithFallback();
    }

    @Override
    public long getBootTime() {
        return PackageInfoUtils.getLastUpdateTime2(getContext());
    }

    @Override
    public List<String> getEventList() {
        return ConfigStore.getProcessNames();
    }

    @Override
    public boolean isRegistered() {
        return ConfigStore.shouldDefer();
    }

    @Override
    public String getChannelId() {
        return ConfigStore.getStoredIdentifier();
    }

    @Override
    public long getInstallTime() {
        return PackageInfoUtils.getLastUpdateTime(getContext());
    }

    @Override
    public long getFirstLaunchTime() {
        return ConfigStore.getPersistedLong();
    }

    @Override
    public boolean isEnabled() {
        return ConfigStore.hasStoredIdentifier();
    }

    @Override
    public String getRegion() {
        return ConfigStore.getCachedString();
    }
}
