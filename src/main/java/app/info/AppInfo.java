package app.info;

import android.app.Application;
import android.content.Context;

import java.util.List;

public interface AppInfo {

    int getPlatformCode();

    String getDeviceId();

    String getDeviceBrand();

    boolean isDebugMode();

    boolean isVersionValid();

    String getUserId();

    long getStoredVersionCode();

    long getBootTime();

    List<String> getEventList();

    boolean isRegistered();

    /**
     * 获取 appId
     * @return appid
     */
    String getAppId();

    /**
     * 获取app name
     * @return 应用name
     */
    String getAppName();

    /**
     * 获取渠道标识
     *
     * @return channelid标识
     */
    String getChannelId();


    /**
     * 获取 Context
     * @return android.content.Context
     */
    Context getContext();

    /**
     * 获取应用versioncode
     *
     * @return 应用的versioncode
     */
    int getVersionCode();

    /**
     * 获取应用versionname
     *
     * @return 应用的versionname
     */
    String getVersionName();

    long getInstallTime();

    boolean isDebuggable();
    long getFirstLaunchTime();

    /**
     * 获取全局 Application
     *
     * @return Application
     */
    Application getApplication();

    boolean isEnabled();
    String getRegion();

}
