/*
 * Opens a system settings screen for this app, choosing a manufacturer-specific screen from the
 * device's reported manufacturer. openVendorSettings is the only dispatcher. It matches
 * Build.MANUFACTURER against string resources and calls one opener, or calls openFallbackSettings
 * when nothing matches. Most openers build an intent aimed at an explicit ComponentName read from
 * a two-entry string-array resource by component, and add this app's package name as an extra. On
 * any exception they delegate to openPackageSettings, the details-screen launcher. No state is
 * kept beyond the shared instance, so the methods may be called in any order.
 */
package app.main.feature.tasks.settings;

import app.util.ToastUtils;
import app.core.StringDecryptor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

/**
 * 系统设置跳转工具类
 * 按设备厂商跳转到对应的系统设置界面
 */
public final class VendorSettingsLauncher {

    // 单例实例
    public static final VendorSettingsLauncher instance = new VendorSettingsLauncher();

    /**
     * 打开设置页面的主入口方法
     * 根据设备厂商选择对应的设置界面
     *
     * @param activity 当前活动上下文
     */
    public final void openVendorSettings(Activity activity) {
        // Manufacturer is read once so the hash switch and each equals check below test the same
        // value; a null value skips the switch and goes straight to the fallback.
        final String deviceManufacturer = Build.MANUFACTURER;

        // 先按厂商名的哈希值分派，再比对字符串确认
        if (deviceManufacturer != null) {
            switch (deviceManufacturer.hashCode()) {
                // Each case constant must equal the hashCode of the resource string compared
                // inside it; if a resource text changes without its constant, that manufacturer
                // silently takes the fallback path.
                case -1675632421:
                    if (deviceManufacturer.equals(activity.getString(R.string.vendor_xiaomi))) {
                        // The return after each opener keeps openFallbackSettings from also
                        // running; a case whose equals fails breaks instead, so it reaches the
                        // fallback like an unmatched manufacturer.
                        this.openComponentWithPackage(activity);
                        return;
                    }
                    break;
                case 2427:
                    if (deviceManufacturer.equals(activity.getString(R.string.vendor_lg))) {
                        this.openComponentSettings(activity);
                        return;
                    }
                    break;
                case 2432928:
                    if (deviceManufacturer.equals(activity.getString(R.string.vendor_oppo))) {
                        this.openSettingsWithPackage(activity);
                        return;
                    }
                    break;
                case 2582855:
                    if (deviceManufacturer.equals(activity.getString(R.string.vendor_sony))) {
                        this.openSettingsByPackage(activity);
                        return;
                    }
                    break;
                case 3620012:
                    if (deviceManufacturer.equals(activity.getString(R.string.vendor_vivo))) {
                        this.openModelSpecificSettings(activity);
                        return;
                    }
                    break;
                case 74224812:
                    if (deviceManufacturer.equals(activity.getString(R.string.vendor_meizu))) {
                        this.openCategorySettings(activity);
                        return;
                    }
                    break;
                case 2141820391:
                    if (deviceManufacturer.equals(activity.getString(R.string.vendor_huawei))) {
                        this.openPackageComponentSettings(activity);
                        return;
                    }
                    break;
                default:
                    break;
            }
        }

        // 未匹配的厂商使用通用方式
        this.openFallbackSettings(activity);
    }

    /**
     * 打开特定组件的系统设置页面
     * 通过组件名称直接跳转到特定设置页面
     *
     * @param activity 当前活动上下文
     */
    public final void openComponentSettings(Activity activity) {
        try {
            // Action, extra key and component all come from resources, so retargeting a screen
            // needs only resource edits.
            Intent intent = new Intent(activity.getString(R.string.vendor_lg_action));
            // setFlags replaces any flags already on the intent, leaving only
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(activity.getString(R.string.vendor_package_extra), activity.getPackageName());

            ComponentName componentName = component(activity, R.array.vendor_lg_component);
            intent.setComponent(componentName);

            // startActivity throws ActivityNotFoundException when the explicit component is not
            // installed and SecurityException when it is not exported; both reach the catch and
            // fall back.
            activity.startActivity(intent);

        } catch (Exception exception) {
            exception.printStackTrace();
            // 如果特定组件跳转失败，降级到包设置页
            this.openPackageSettings(activity);
        }
    }

    /**
     * 打开以当前应用包名为数据的设置页面
     * 作为备选方案，当无法跳转到特定设置页面时使用
     *
     * @param activity 当前活动上下文
     */
    public final void openPackageSettings(Activity activity) {
        Intent appDetailIntent = new Intent(activity.getString(R.string.settings_details_action));
        // Uri.fromParts(scheme, packageName, null) yields scheme:packageName with no fragment,
        // addressing this app's own entry.
        appDetailIntent.setData(Uri.fromParts(activity.getString(R.string.package_scheme), activity.getPackageName(), null));

        // This launcher ends every fallback chain, so a failure here is only logged and the user
        // sees no screen.
        try {
            activity.startActivity(appDetailIntent);
        } catch (Exception exception) {
            exception.printStackTrace();
            // 跳转失败，不做处理
        }
    }

    /**
     * 通过指定组件打开系统设置页面
     * 包名取自 ApplicationInfo
     *
     * @param activity 当前Activity上下文
     */
    public final void openPackageComponentSettings(Activity activity) {
        try {
            // No action is set; the explicit component alone selects the target activity.
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加新任务标志
            // Package name is read from ApplicationInfo here, while the sibling openers call
            // getPackageName.
            intent.putExtra(activity.getString(R.string.vendor_package_extra), activity.getApplicationInfo().packageName);

            ComponentName componentName = component(activity, R.array.vendor_huawei_component);
            intent.setComponent(componentName);

            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 跳转失败，降级到包设置页
            this.openPackageSettings(activity);
        }
    }

    /**
     * 通过指定组件打开系统设置页面
     *
     * @param activity 当前Activity上下文
     */
    public final void openSettingsWithPackage(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 传入当前应用的包名
            intent.putExtra(activity.getString(R.string.vendor_package_extra), activity.getPackageName());

            // 指定目标组件
            ComponentName componentName = component(activity, R.array.vendor_oppo_component);
            // Target package and class come from the string array read by component; a missing or
            // misnamed entry surfaces as an exception caught below.
            intent.setComponent(componentName);

            activity.startActivity(intent);

        } catch (Exception exception) {
            exception.printStackTrace();
            // 设置页面打开失败，降级到包设置页
            this.openPackageSettings(activity);
        }
    }

    /**
     * 降级方案：尝试使用系统通用方式打开应用设置页面
     * 兼容不同Android版本
     *
     * @param activity 当前Activity上下文
     */
    public final void openFallbackSettings(Activity activity) {
        Intent settingsIntent = new Intent();
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The version checks split at API 9: below GINGERBREAD every level is at most FROYO, so
        // exactly one branch runs, and the first builds the same details intent as
        // openPackageSettings.
        try {
            // 根据Android版本使用不同的设置页面跳转方式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                // Android 2.3及以上版本
                settingsIntent.setAction(activity.getString(R.string.settings_details_action));

                Uri packageUri = Uri.fromParts(
                        activity.getString(R.string.package_scheme),
                        activity.getPackageName(),
                        null
                );
                settingsIntent.setData(packageUri);

            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                // Android 2.3以下版本
                settingsIntent.setAction(StringDecryptor.decrypt(""));
                // The legacy branch names its target by explicit package and class strings plus an
                // action, all supplied by StringDecryptor.
                settingsIntent.setClassName(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                );

                // 添加额外的包名参数用于定位具体应用
                settingsIntent.putExtra(StringDecryptor.decrypt(""), activity.getPackageName());
            }

            // Unlike the vendor openers, this catch neither logs nor falls back, so a failed
            // launch ends silently.
            activity.startActivity(settingsIntent);
        } catch (Exception exception) {
            // 跳转失败时忽略异常，避免应用崩溃
        }
    }

    /**
     * 通过指定动作和组件打开系统设置页面
     * 优先级:
     * 1. 打开指定组件
     * 2. 跳转到包设置页
     *
     * @param activity 当前Activity上下文
     */
    public final void openComponentWithPackage(Activity activity) {
        try {
            Intent intent = new Intent(activity.getString(R.string.vendor_xiaomi_action));
            // Unlike its siblings, this intent gets no FLAG_ACTIVITY_NEW_TASK and uses its own
            // resource for the package extra key.
            intent.putExtra(activity.getString(R.string.vendor_xiaomi_package_extra), activity.getPackageName());

            ComponentName componentName = component(activity, R.array.vendor_xiaomi_component);
            intent.setComponent(componentName);

            activity.startActivity(intent);

        } catch (Exception exception) {
            exception.printStackTrace();
            // 设置页面打开失败，降级到包设置页
            this.openPackageSettings(activity);
        }
    }

    /**
     * 通过指定动作和类别打开系统设置页面
     * 优先级:
     * 1. 打开匹配的界面
     * 2. 跳转到包设置页
     *
     * @param activity 当前Activity上下文
     */
    public final void openCategorySettings(Activity activity) {
        try {
            // 创建带类别的意图，用于启动系统设置界面
            Intent intent = new Intent(activity.getString(R.string.vendor_meizu_action));
            // No component is set, so the system resolves the target from action plus category; if
            // nothing matches, startActivity throws and the catch falls back.
            intent.addCategory(activity.getString(R.string.vendor_meizu_category));
            intent.putExtra(activity.getString(R.string.vendor_package_extra), activity.getPackageName());

            activity.startActivity(intent);

        } catch (Exception exception) {
            exception.printStackTrace();
            // 设置页面打开失败，降级到包设置页
            this.openPackageSettings(activity);
        }
    }

    /**
     * 根据设备型号选择合适的设置界面
     * 失败时弹出提示信息
     *
     * @param activity 当前Activity上下文
     */
    public final void openModelSpecificSettings(Activity activity) {

        try {
            Intent intent;
            String extraKey;
            String extraValue;

            // 根据设备型号选择合适的设置界面
            String[] models = activity.getResources().getStringArray(R.array.vendor_vivo_tab_models);
            // The first branch runs when MODEL contains models[0] but not models[1], or contains
            // models[2] in any case; the array needs at least three entries, or indexing throws
            // into the catch.
            if ((Build.MODEL.contains(models[0]) && !Build.MODEL.contains(models[1]))
                    || Build.MODEL.contains(models[2])) {
                intent = new Intent();
                intent.setComponent(component(activity, R.array.vendor_vivo_tab_component));
                // In this branch the package name goes in directly, leaving the shared putExtra
                // below to carry a separate key and value pair from resources.
                intent.putExtra(activity.getString(R.string.vendor_vivo_package_extra), activity.getPackageName());
                extraKey = activity.getString(R.string.vendor_vivo_tab_extra);
                extraValue = activity.getString(R.string.vendor_vivo_tab_value);
            } else {
                // The else branch sets an action as well as a component and sends the package name
                // through the shared putExtra below.
                intent = new Intent();
                intent.setComponent(component(activity, R.array.vendor_vivo_detail_component));
                intent.setAction(activity.getString(R.string.vendor_vivo_action));
                extraKey = activity.getString(R.string.vendor_vivo_package_extra);
                extraValue = activity.getPackageName();
            }
            // One putExtra serves both branches with the key and value chosen above.
            intent.putExtra(extraKey, extraValue);

            activity.startActivity(intent);

        } catch (Exception exception) {
            // On failure this opener shows a toast through the SDK context with duration argument
            // 0 instead of falling back to openPackageSettings.
            ToastUtils.showToast(AppSdk.getContext(), StringDecryptor.decrypt(""), 0);
        }
    }

    /**
     * 通过指定包名和Activity打开系统设置页面
     *
     * @param activity 当前Activity上下文
     */
    public final void openSettingsByPackage(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(activity.getString(R.string.vendor_package_extra), activity.getPackageName());

            // Same pattern as the other component openers, with its own component array resource.
            ComponentName componentName = component(activity, R.array.vendor_sony_component);
            intent.setComponent(componentName);

            activity.startActivity(intent);

        } catch (Exception exception) {
            exception.printStackTrace();
            // 设置页面打开失败，降级到包设置页
            this.openPackageSettings(activity);
        }
    }

    /** The vendor screen a setting names: its package and class. */
    private static ComponentName component(Activity activity, int arrayId) {
        // Entry 0 is the package name and entry 1 the class name, and any later entries are
        // ignored. A shorter array throws ArrayIndexOutOfBoundsException, which the catch in each
        // caller absorbs.
        String[] names = activity.getResources().getStringArray(arrayId);
        return new ComponentName(names[0], names[1]);
    }
}
