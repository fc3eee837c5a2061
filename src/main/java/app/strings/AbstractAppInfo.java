package app.strings;

import java.util.List;

import app.sdk.AppSdk;

/**
 * Base implementation of {@link AppInfo} that delegates common values to {@link AppSdk}.
 * Subclasses supply the application key and the backup values.
 */
public abstract class AbstractAppInfo implements AppInfo {
    @Override
    public String getExtraTag() {
        return "";
    }

    @Override
    public String getDeviceId() {
        return AppSdk.getDeviceId();
    }

    @Override
    public List<String> getAbTestGroups() {
        return AppSdk.getEnabledModules();
    }

    @Override
    public String getChannel() {
        return AppSdk.getChannelTag();
    }

    @Override
    public final int getVersionCode() {
        return AppSdk.getBuildNumber();
    }

    @Override
    public final String getVersionName() {
        return AppSdk.getVersionLabel();
    }

    @Override
    public String getSourceId() {
        return AppSdk.getSdkChannel();
    }

    @Override
    public final boolean isOverrideEnabled() {
        return AppSdk.isOnline();
    }
}
