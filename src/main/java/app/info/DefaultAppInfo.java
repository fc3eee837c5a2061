/*
 * Implements the app-information contract on top of BaseAppInfo. Each query is answered by
 * delegating to PrefsManager for values kept in preferences, to ChannelReader, or to static
 * helpers in app.device.util.AppInfo that read from the Context.
 */
package app.info;

import java.util.List;


/**
 * AppInfo default implements
 */
public class DefaultAppInfo extends BaseAppInfo {

    /**
     * Shared instance, created eagerly when the class loads and returned by getInstance.
     */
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
        return app.device.util.AppInfo.computeSignatureHash(getContext());
    }

    @Override
    public boolean isVersionValid() {
        // A stored code of 0 means no version was recorded and counts as valid; otherwise the
        // running code must match exactly, e.g. stored 12 with current 12 gives true, stored 11
        // with current 12 gives false.
        long goodVersionCode = getStoredVersionCode();
        return goodVersionCode == 0 || goodVersionCode == getVersionCode();
    }

    @Override
    public String getUserId() {
        return PrefsManager.getPersistedStringOrEmpty();
    }

    @Override
    public long getStoredVersionCode() {
        return PrefsManager.getLongWithFallback();
    }

    @Override
    public long getBootTime() {
        return app.device.util.AppInfo.getFirstInstallTime(getContext());
    }

    @Override
    public List<String> getEventList() {
        return PrefsManager.getProcessNames();
    }

    @Override
    public boolean isRegistered() {
        return PrefsManager.shouldDefer();
    }

    @Override
    public String getChannelId() {
        return PrefsManager.getStoredIdentifier();
    }

    @Override
    public long getInstallTime() {
        return app.device.util.AppInfo.getLastUpdateTime(getContext());
    }

    @Override
    public long getFirstLaunchTime() {
        return PrefsManager.getPersistedLong();
    }

    @Override
    public boolean isEnabled() {
        return PrefsManager.hasStoredString();
    }

    @Override
    public String getRegion() {
        return PrefsManager.getCachedString();
    }
}
