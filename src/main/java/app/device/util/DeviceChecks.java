package app.device.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;

import app.core.StringDecryptor;
import app.loader.probe.ContextProbe;
import app.loader.probe.ThrowableInspector;
import app.loader.probe.VirtualEnvProbe;
import app.loader.reflect.ObjectSinks;
import app.loader.reflect.ReflectiveCaller;
import app.netinfo.NtpClock;
import app.sdk.AppSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * 设备环境检测工具类。
 *
 * <p>提供各种设备状态检测方法，包括：
 * <ul>
 *   <li>开发者选项/ADB 调试检测</li>
 *   <li>Hook 异常检测</li>
 *   <li>充电状态检测</li>
 *   <li>测试密钥证书检测</li>
 *   <li>SIM 卡检测</li>
 *   <li>虚拟环境检测</li>
 *   <li>平板设备识别</li>
 *   <li>时钟篡改检测</li>
 *   <li>模拟位置检测</li>
 * </ul>
 *
 * <p>部分检测方法支持 Debug 模式覆盖，便于本地调试。
 *
 */
public class DeviceChecks {

    /** Debug 模式开关，启用后可通过 AppSdk 监听器覆盖部分检测结果并输出日志 */
    public static final Boolean debugEnabled = false;

    /* ============================ ADB / 开发者选项 ============================ */

    /**
     * 检查是否开启了开发者选项（ADB 调试）。
     *
     * @return true 表示开启了开发者选项
     */
    public static boolean isAdbEnabled() {
        // Debug 模式：优先返回覆盖值
        if (debugEnabled) {
            final String debugValue = AppSdk.getCurrentListener()
                    .getString(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(debugValue)) {
                if (debugValue.equals(StringDecryptor.decrypt("")))  return true;
                else if (debugValue.equals(StringDecryptor.decrypt(""))) return false;
            }
        }
        boolean adbEnabled = false;
        try {
            final int enabled = Settings.Secure.getInt(AppSdk.getContext().getContentResolver(),
                    StringDecryptor.decrypt(""), 0);
            adbEnabled = (enabled != 0);
        } catch (final Exception ignored) {
            // 静默处理异常
            if (debugEnabled) ignored.printStackTrace();
        }
        if (debugEnabled) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adbEnabled);
        return adbEnabled;
    }

    /**
     * 检查是否开启了开发者选项（API 17+ 使用 Global 设置）。
     *
     * @return true 表示开启了开发者选项
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isAdbEnabledGlobal() {
        boolean adbEnabled = false;
        try {
            final int enabled = Settings.Global.getInt(AppSdk.getContext().getContentResolver(),
                    StringDecryptor.decrypt(""), 0);
            adbEnabled = (enabled != 0);
        } catch (final Exception ignored) {
            // 静默处理异常
            if (debugEnabled) ignored.printStackTrace();
        }
        if (debugEnabled) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + adbEnabled);
        return adbEnabled;
    }

    /* ============================ 摄像头检测 ============================ */

    /**
     * 检查设备是否缺少摄像头。
     *
     * @param context 上下文
     * @return true 表示缺少摄像头（Camera Not Found）
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean isCameraMissing(Context context) {
        if (context == null) {
            // 上下文为空时直接返回 false
            ObjectSinks.discard(StringDecryptor.decrypt(""));
            return false;
        }
        long time = 0;
        if (debugEnabled) {
            time = System.currentTimeMillis();
        }
        boolean isNoCamera = false;
        try {
            // 通过 PackageManager 检查系统特性
            final PackageManager packageManager = context.getPackageManager();
            boolean hasCameraFeature = packageManager.hasSystemFeature(
                    context.getString(com.cdandroid.hzshorcts.R.string.camera_feature_name));

            // 通过 CameraManager 检查可用摄像头数量
            final CameraManager cameraManager = (CameraManager) context.getSystemService(
                    context.getString(com.cdandroid.hzshorcts.R.string.camera_service_name));
            final String[] camCharacteristics = cameraManager.getCameraIdList();
            boolean hasCameras = camCharacteristics.length >= 1;

            isNoCamera = !hasCameraFeature || !hasCameras;
            if (debugEnabled) {
                long newTime = System.currentTimeMillis();
                Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (newTime - time));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNoCamera;
    }

    /* ============================ Hook 检测 ============================ */

    /**
     * 检查异常堆栈中是否包含 Hook 框架的痕迹。
     *
     * @param e 异常对象
     * @return true 表示检测到 Hook 框架
     */
    public static boolean isHookException(Throwable e) {
        long time = 0;
        if (debugEnabled) {
            time = System.currentTimeMillis();
        }

        final boolean result = new ThrowableInspector(e).inspect();
        if (debugEnabled) {
            long newTime = System.currentTimeMillis();
            Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + result
                    + StringDecryptor.decrypt("") + (newTime - time));
        }
        return result;
    }

    /* ============================ 充电状态检测 ============================ */

    /**
     * 检查设备是否正在充电。
     *
     * @return true 表示正在充电
     */
    public static boolean isCharging() {
        // Debug 模式：优先返回覆盖值
        if (debugEnabled) {
            final String debugValue = AppSdk.getCurrentListener()
                    .getString(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(debugValue)) {
                if (debugValue.equals(StringDecryptor.decrypt("")))  return true;
                else if (debugValue.equals(StringDecryptor.decrypt(""))) return false;
            }
        }
        boolean isCharging = false;
        try {
            final IntentFilter ifilter = new IntentFilter(StringDecryptor.decrypt(""));
            final Intent batteryStatus = AppSdk.getContext().registerReceiver(null, ifilter);
            final int status = batteryStatus.getIntExtra(StringDecryptor.decrypt(""), -1);
            isCharging = (status == 2 || status == 1);
        } catch (final Exception e) {
            // 静默处理异常
            if (debugEnabled) e.printStackTrace();
        }

        if (debugEnabled) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + isCharging);
        return isCharging;
    }

    /* ============================ 测试密钥证书检测 ============================ */

    /** 是否已执行过证书检测 */
    public static boolean certificateChecked = false;
    /** 证书检测结果 */
    public static boolean certificateFound = false;

    /**
     * 检查设备中是否安装了非正规来源的证书。
     *
     * @return true 表示发现非正规来源证书
     */
    public static boolean hasTestKeyCertificate() {
        // Debug 模式：优先返回覆盖值
        if (debugEnabled) {
            final String debugValue = AppSdk.getCurrentListener()
                    .getString(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(debugValue)) {
                if (debugValue.equals(StringDecryptor.decrypt("")))  return true;
                else if (debugValue.equals(StringDecryptor.decrypt(""))) return false;
            }
        }

        // 已检测过则直接返回缓存结果
        if (certificateChecked) {
            return certificateFound;
        }
        certificateChecked = true;
        // 可疑证书关键字列表
        final String[] suspiciousKeywords = new String[]{
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
        };
        try {
            // 加载设备上的证书存储
            final KeyStore keyStore = KeyStore.getInstance(StringDecryptor.decrypt(""));
            keyStore.load(null, null);
            final Enumeration<String> aliases = keyStore.aliases();
            // 依次检查每个证书别名
            while (aliases.hasMoreElements()) {
                final String alias = aliases.nextElement();
                // 仅检查别名带指定前缀的证书
                if (alias.startsWith(StringDecryptor.decrypt(""))) {
                    final X509Certificate x509Certificate = (X509Certificate)
                            keyStore.getCertificate(alias);
                    // 获取证书主题和颁发者信息
                    final String subjectDN = x509Certificate.getSubjectDN().toString();
                    final String issuerDN = x509Certificate.getIssuerDN().getName();

                    // 检查主题或颁发者是否包含可疑关键字
                    for (String certificateName : suspiciousKeywords) {
                        if (subjectDN.contains(certificateName) || issuerDN.contains(certificateName)) {
                            if (debugEnabled) {
                                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + subjectDN
                                        + StringDecryptor.decrypt("") + issuerDN);
                                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + certificateName);
                            }
                            certificateFound = true;
                            return certificateFound;
                        }
                    }
                }
            }
        } catch (final Exception e) {
            if (debugEnabled) e.printStackTrace();
        }

        if (debugEnabled) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + certificateFound);
        return certificateFound;
    }

    /* ============================ 可疑代理检测 ============================ */

    /**
     * 检查设备是否配置了可疑的系统代理。
     *
     * @param context 上下文
     * @return true 表示检测到可疑代理
     */
    public static boolean hasSuspiciousProxy(Context context) {
        long startTime = 0;
        if (debugEnabled) startTime = System.currentTimeMillis();
        final boolean result = new ContextProbe(context).detect();
        if (debugEnabled) {
            long endTime = System.currentTimeMillis();
            Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + result
                    + StringDecryptor.decrypt("") + (endTime - startTime));
        }
        return result;
    }

    /* ============================ Monkey 测试检测 ============================ */

    /**
     * 检查当前是否在执行 Monkey 自动化测试。
     *
     * @return true 表示正在执行 Monkey 测试
     */
    public static boolean isMonkeyTest() {
        long time = 0;
        if (debugEnabled) {
            time = System.currentTimeMillis();
        }
        final boolean isMonkey = ActivityManager.isUserAMonkey();
        if (debugEnabled) {
            long newTime = System.currentTimeMillis();
            Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + isMonkey
                    + StringDecryptor.decrypt("") + (newTime - time));
        }
        return isMonkey;
    }

    /* ============================ 缓存变量 ============================ */

    /** 读取文件的缓存内容 */
    public static String cachedContent;
    /** 缓存的超时时间（毫秒） */
    public static long cachedTimeout = 0;

    /**
     * 读取文件内容，结果会被缓存。
     *
     * @return 文件内容字符串
     */
    public static String readFileContent() {
        // 优先返回缓存内容
        if (!TextUtils.isEmpty(cachedContent)) {
            if (debugEnabled) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cachedContent);
            return cachedContent;
        }
        StringBuilder result = new StringBuilder();
        BufferedReader br = null;
        long start = System.currentTimeMillis();
        File file = new File(StringDecryptor.decrypt(""));
        try {
            br = new BufferedReader(new FileReader(file));
            String text;
            // 逐行读取文件内容
            while ((text = br.readLine()) != null) {
                result.append(text);
            }
        } catch (Exception e) {
            if (debugEnabled) e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        cachedContent = result.toString();
        if (debugEnabled) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cachedContent);
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                    + (System.currentTimeMillis() - start));
        }
        return cachedContent;
    }

    /* ============================ 超时配置 ============================ */

    /**
     * 获取配置的超时时间（配置值以秒为单位）。
     *
     * @return 超时时间（毫秒）
     */
    public static long getTimeoutMillis() {
        // 优先使用缓存值
        if (cachedTimeout != 0) {
            if (debugEnabled) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cachedTimeout);
            return cachedTimeout;
        }
        final long start = System.currentTimeMillis();
        final String timeoutSec = ReflectiveCaller.getInstance()
                .invokeByName(StringDecryptor.decrypt(""));
        try {
            cachedTimeout = Long.parseLong(timeoutSec) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (debugEnabled) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + cachedTimeout);
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                    + (System.currentTimeMillis() - start));
        }
        return cachedTimeout;
    }

    /* ============================ SIM 卡检测 ============================ */

    /**
     * 检查设备是否缺少 SIM 卡。
     *
     * @return true 表示 SIM 卡状态为未插入
     */
    public static boolean isSimAbsent() {
        // Debug 模式：优先返回覆盖值
        if (debugEnabled) {
            final String debugValue = AppSdk.getCurrentListener()
                    .getString(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(debugValue)) {
                if (debugValue.equals(StringDecryptor.decrypt("")))  return true;
                else if (debugValue.equals(StringDecryptor.decrypt(""))) return false;
            }
        }
        boolean isMissing = false;
        try {
            final TelephonyManager tm = (TelephonyManager) AppSdk.getContext()
                    .getSystemService(StringDecryptor.decrypt(""));
            // 未插入 SIM 卡
            isMissing = (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT);
        } catch (final Exception e) {
            // 静默处理异常
            if (debugEnabled) e.printStackTrace();
        }
        if (debugEnabled) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + isMissing);
        return isMissing;
    }

    /* ============================ 虚拟环境检测 ============================ */

    /**
     * 检查当前是否运行在虚拟环境（分身应用）中。
     *
     * @param context 上下文
     * @return true 表示运行在虚拟环境中
     */
    public static boolean isVirtualEnvironment(Context context) {
        long startTime = 0;
        if (debugEnabled) startTime = System.currentTimeMillis();
        final boolean result = new VirtualEnvProbe().detect(context);
        if (debugEnabled) {
            long endTime = System.currentTimeMillis();
            Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + result
                    + StringDecryptor.decrypt("") + (endTime - startTime));
        }
        return result;
    }

    /* ============================ 时钟篡改检测 ============================ */

    /**
     * 检查设备时间是否被篡改（与网络时间偏差超过 5 分钟）。
     *
     * @return true 表示时钟被篡改
     */
    @WorkerThread
    public static boolean isClockTampered() {
        long start = 0;
        if (debugEnabled) start = System.currentTimeMillis();

        // 获取网络时间失败时返回 false
        long ntpTime;
        try {
            ntpTime = NtpClock.getNtpTimeBlocking();
        } catch (Exception e) {
            if (debugEnabled) Log.v(StringDecryptor.decrypt(""), "", e);
            return false;
        }
        if (ntpTime == 0) {
            return false;
        }
        // 比较系统时间与 NTP 时间的差异
        final long sysTime = System.currentTimeMillis();
        final long diff = Math.abs(sysTime - ntpTime);
        final boolean tampered = diff > 5 * 60 * 1000;

        if (debugEnabled) {
            long newTime = System.currentTimeMillis();
            Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + tampered
                    + StringDecryptor.decrypt("") + (newTime - start));
        }
        return tampered;
    }

    /* ============================ 平板设备检测 ============================ */

    /**
     * 检查设备是否为平板电脑。
     *
     * @return true 表示设备为平板
     */
    public static boolean isTablet() {
        final Configuration configuration = AppSdk.getContext()
                .getResources().getConfiguration();
        final boolean isTablet = (configuration.screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (debugEnabled)
            Log.v(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + isTablet);
        return isTablet;
    }

    /* ============================ 模拟位置检测 ============================ */

    /**
     * 检查是否允许了模拟位置应用（GPS 欺骗）。
     *
     * @return true 表示允许了模拟位置应用
     */
    public static boolean isMockLocationAllowed() {
        // Debug 模式：优先返回覆盖值
        if (debugEnabled) {
            final String debugValue = AppSdk.getCurrentListener()
                    .getString(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(debugValue)) {
                if (debugValue.equals(StringDecryptor.decrypt("")))  return true;
                else if (debugValue.equals(StringDecryptor.decrypt(""))) return false;
            }
        }
        boolean allowed = false;
        try {
            final int mock = Settings.Secure.getInt(AppSdk.getContext().getContentResolver(),
                    StringDecryptor.decrypt(""), 0);
            allowed = (mock != 0);
        } catch (final Exception e) {
            // 静默处理异常
            if (debugEnabled) e.printStackTrace();
        }
        if (debugEnabled) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + allowed);
        return allowed;
    }
}
