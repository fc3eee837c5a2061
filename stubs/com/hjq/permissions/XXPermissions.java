// Stand-in for XXPermissions (JitPack only): com.hjq.permissions.XXPermissions.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: XXPermissions.with(activity or fragment).permission(...).request(callback).
 * Already granted permissions are reported at once; the others are asked through the Android
 * permission dialog: for an androidx ComponentActivity via its ActivityResultRegistry (which calls
 * ActivityCompat.requestPermissions), for other activities via a headless platform fragment.
 */
public final class XXPermissions {
    private static int nextRequestCode = 0x4000;

    private final Context context;
    private final Fragment fragment;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static XXPermissions with(Context context) { return new XXPermissions(context, null); }

    public static XXPermissions with(Fragment fragment) { return new XXPermissions(fragment.getContext(), fragment); }

    public XXPermissions permission(String... names) {
        for (String p : names) if (p != null && !permissions.contains(p)) permissions.add(p);
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        for (String[] g : groups) permission(g);
        return this;
    }

    public XXPermissions permission(List<String> names) { return permission(names.toArray(new String[0])); }

    public void request(OnPermissionCallback callback) {
        if (permissions.isEmpty()) throw new IllegalArgumentException("The requested permission cannot be empty");
        Activity activity = fragment != null ? fragment.getActivity() : findActivity(context);
        Context ctx = activity != null ? activity : context;
        if (ctx == null) throw new IllegalArgumentException("The context or fragment must be attached to an activity");
        List<String> denied = getDenied(ctx, permissions);
        if (denied.isEmpty()) {
            if (callback != null) callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deliver(ctx, activity, new ArrayList<>(permissions), callback);
            return;
        }
        if (activity instanceof ComponentActivity) {
            // ActivityCompat.requestPermissions under the hood; the answer comes back through the registry.
            final List<String> all = new ArrayList<>(permissions);
            final Activity host = activity;
            final ActivityResultRegistry registry = ((ComponentActivity) activity).getActivityResultRegistry();
            final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
            launcher.add(registry.register("XXPermissions#" + (nextRequestCode++), new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        launcher.get(0).unregister();
                        deliver(host, host, all, callback);
                    }));
            launcher.get(0).launch(denied.toArray(new String[0]));
            return;
        }
        PermissionFragment f = new PermissionFragment();
        f.activity = activity;
        f.all = new ArrayList<>(permissions);
        f.asked = denied;
        f.callback = callback;
        f.requestCode = nextRequestCode++ & 0xFFFF;
        activity.getFragmentManager().beginTransaction().add(f, "XXPermissions" + f.requestCode).commitAllowingStateLoss();
    }

    /** Splits the requested permissions into granted/denied and tells the callback. */
    static void deliver(Context ctx, Activity activity, List<String> all, OnPermissionCallback callback) {
        if (callback == null) return;
        List<String> denied = getDenied(ctx, all);
        if (denied.isEmpty()) {
            callback.onGranted(all, true);
            return;
        }
        List<String> granted = new ArrayList<>(all);
        granted.removeAll(denied);
        boolean never = activity != null;
        if (activity != null) {
            for (String p : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) { never = false; break; }
            }
        }
        callback.onDenied(denied, never);
        if (!granted.isEmpty()) callback.onGranted(granted, false);
    }

    public static boolean isGranted(Context context, String... names) {
        return getDenied(context, Arrays.asList(names)).isEmpty();
    }

    public static boolean isGranted(Context context, String[]... groups) {
        for (String[] g : groups) if (!isGranted(context, g)) return false;
        return true;
    }

    public static boolean isGranted(Context context, List<String> names) { return getDenied(context, names).isEmpty(); }

    public static List<String> getDenied(Context context, List<String> names) {
        List<String> denied = new ArrayList<>();
        for (String p : names) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        return denied;
    }

    /** Opens this app's system settings page, where the user can grant permissions by hand. */
    public static void startPermissionActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (findActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) return (Activity) context;
            if (!(context instanceof ContextWrapper)) return null;
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) return null;
            context = base;
        }
        return null;
    }

    /** Headless fragment that asks the system and receives the answer. */
    @SuppressWarnings("deprecation")
    public static final class PermissionFragment extends android.app.Fragment {
        Activity activity;
        List<String> all;
        List<String> asked;
        OnPermissionCallback callback;
        int requestCode;

        public PermissionFragment() { }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (asked == null) { // re-created by the system: the request is gone
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(asked.toArray(new String[0]), requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] names, int[] results) {
            if (code != requestCode || asked == null) return;
            asked = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            deliver(activity, activity, all, callback);
        }
    }
}
