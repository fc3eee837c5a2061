/*
 * Wraps an AppInfo implementation that is loaded by class name through reflection, and forwards
 * most queries to it unchanged. The key and channel lookups instead go through AnalyticsConfig
 * with the wrapped instance. The version name and code are copied from the delegate at
 * construction, and are refilled lazily when they come back empty or not positive.
 */
package app.channel;

import app.core.StringDecryptor;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import app.sdk.AppSdk;
import app.strings.AppInfo;

public class ChannelInfo implements AppInfo {

    public final AppInfo delegate;

    public String versionName;
    public int versionCode;

    /**
     * The named class must implement AppInfo and have an accessible no-argument constructor;
     * otherwise the reflective exceptions or a ClassCastException reach the caller, and no wrapper
     * is built.
     */
    public ChannelInfo(final String appInfoClass) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        Class clazz = Class.forName(appInfoClass);
        delegate = (AppInfo) clazz.newInstance();
        versionName = delegate.getVersionName();
        versionCode = delegate.getVersionCode();
    }

    @Override
    public boolean isOverrideEnabled() {
        return delegate.isOverrideEnabled();
    }

    /**
     * This getter and the next two pass the delegate to AnalyticsConfig instead of calling it
     * directly, so their results depend on how AnalyticsConfig reads it.
     */
    @Override
    public String getBackupKey() {
        return AnalyticsConfig.getExtraInfo(delegate);
    }

    @Override
    public String getAppKey() {
        return AnalyticsConfig.getAppKey(delegate);
    }

    @Override
    public String getBackupChannel() {
        return AnalyticsConfig.getChannelId(delegate);
    }

    @Override
    public String getExtraTag() {
        return delegate.getExtraTag();
    }

    @Override
    public String getDeviceId() {
        return delegate.getDeviceId();
    }

    @Override
    public List<String> getAbTestGroups() {
        return delegate.getAbTestGroups();
    }

    @Override
    public String getChannel() {
        return delegate.getChannel();
    }

    @Override
    public int getVersionCode() {
        // A code of zero or below, for example 0 from the delegate, falls back to the value read
        // through the SDK context and is cached, so later calls skip the lookup.
        if (versionCode <= 0) {
            versionCode = app.device.util.AppInfo.getVersionCode(AppSdk.getContext());
        }
        return versionCode;
    }

    @Override
    public String getVersionName() {
        // The delegate is asked once more only when the cached name is null or empty; if it is
        // still empty an error is logged, but that null or empty value is returned anyway.
        if (TextUtils.isEmpty(versionName)) {
            versionName = delegate.getVersionName();
        }
        if (TextUtils.isEmpty(versionName)) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return versionName;
    }

    @Override
    public String getSourceId() {
        return delegate.getSourceId();
    }

    @Override
    public String toString() {
        return "";
    }
}
