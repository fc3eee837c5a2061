// Stand-in for XXPermissions (JitPack only): com.hjq.permissions.XXPermissions.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: XXPermissions.with(fragment).permission(...).request(callback).
 * Already granted permissions are reported at once; the others are asked through the Android
 * permission dialog, via the fragment's activity's ActivityResultRegistry (which calls
 * ActivityCompat.requestPermissions).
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

    public static XXPermissions with(Fragment fragment) { return new XXPermissions(fragment.getContext(), fragment); }

    public XXPermissions permission(String... names) {
        for (String p : names) if (p != null && !permissions.contains(p)) permissions.add(p);
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        for (String[] g : groups) permission(g);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (permissions.isEmpty()) throw new IllegalArgumentException("The requested permission cannot be empty");
        FragmentActivity activity = fragment.getActivity();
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
        // ActivityCompat.requestPermissions under the hood; the answer comes back through the registry.
        final List<String> all = new ArrayList<>(permissions);
        final Activity host = activity;
        final ActivityResultRegistry registry = activity.getActivityResultRegistry();
        final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
        launcher.add(registry.register("XXPermissions#" + (nextRequestCode++), new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher.get(0).unregister();
                    deliver(host, host, all, callback);
                }));
        launcher.get(0).launch(denied.toArray(new String[0]));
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
        // never is true here only when no refused permission still shows a rationale; the library
        // reports true as soon as any refused one is permanently denied, so two refused
        // permissions with one still showing a rationale give false here but true there.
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

    public static List<String> getDenied(Context context, List<String> names) {
        List<String> denied = new ArrayList<>();
        for (String p : names) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        return denied;
    }
}
