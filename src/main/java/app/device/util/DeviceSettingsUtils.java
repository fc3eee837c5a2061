/*
 * Reads device settings and account state for yes/no checks: a flag taken from global or secure
 * settings depending on API level, whether accounts of one type exist, and whether the package
 * named by settingName is installed. Each check swallows failures and falls back to a fixed answer
 * rather than throwing.
 */
package app.device.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;

import app.core.StringDecryptor;

/**
 * 手机信息
 */
public class DeviceSettingsUtils {

    public static final String settingName = StringDecryptor.decrypt("");

    /**
     * On API 17 through 20 the value comes from Settings.Global, otherwise from Settings.Secure. A
     * missing setting or any exception leaves result at -1, so only a stored value of exactly 1
     * gives true.
     */
    public static boolean isSecureFlagEnabled(Context context) {
        int result = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                result = Settings.Global.getInt(context.getContentResolver(), StringDecryptor.decrypt(""));
            } else {
                result = Settings.Secure.getInt(context.getContentResolver(), StringDecryptor.decrypt(""));
            }
        } catch (Exception e) {
        }
        return result == 1;
    }

    /**
     * 使用AccountManager判断当前是否设置帐号
     */
    public static boolean hasAccounts(Context context) {
        // A null context or null ApplicationInfo gives false. Below target API 23 the answer is
        // whether getAccountsByType finds at least one account; at target 23 or higher, or if the
        // lookup throws, it returns true without asking.
        if (null != context) {
            ApplicationInfo info = context.getApplicationInfo();
            if (null != info) {
                if(info.targetSdkVersion < Build.VERSION_CODES.M) {
                    try {
                        Account[] accounts = AccountManager.get(context).getAccountsByType(StringDecryptor.decrypt(""));
                        if (null == accounts) {
                            return false;
                        }
                        return 0 < accounts.length;
                    } catch (Exception e) {
                    }
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Delegates to AppInfo.isInstalled with the package name held in settingName.
     */
    public static boolean isSettingEnabled(Context context) {
        return AppInfo.isInstalled(context, settingName);
    }

}
