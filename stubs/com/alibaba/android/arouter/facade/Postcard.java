// Stand-in for ARouter (com.alibaba:arouter-api): com.alibaba.android.arouter.facade.Postcard.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;

/** A navigation request: the path plus the extras, flags and transition for the target. */
public final class Postcard {
    private final String path;
    private Bundle extras = new Bundle();
    private int flags = 0;
    private int enterAnim = -1;
    private int exitAnim = -1;
    private Class<?> destination;

    public Postcard(String path) { this.path = path; }

    public String getPath() { return path; }
    /** The first path segment ("/app/main" → "app"), or "" when there is none. */
    public String getGroup() {
        if (path == null || !path.startsWith("/")) return "";
        int end = path.indexOf('/', 1);
        return end < 0 ? "" : path.substring(1, end);
    }
    public Bundle getExtras() { return extras; }
    public int getFlags() { return flags; }
    public int getEnterAnim() { return enterAnim; }
    public int getExitAnim() { return exitAnim; }
    public Class<?> getDestination() { return destination; }
    public Postcard setDestination(Class<?> destination) { this.destination = destination; return this; }

    public Postcard with(Bundle bundle) { if (bundle != null) extras = bundle; return this; }
    public Postcard withFlags(int flag) { flags = flag; return this; }
    public Postcard addFlags(int flag) { flags |= flag; return this; }
    public Postcard greenChannel() { return this; }
    /** Enter/exit animation resources for an Activity target (0 = none). */
    public Postcard withTransition(int enterAnim, int exitAnim) { this.enterAnim = enterAnim; this.exitAnim = exitAnim; return this; }

    public Postcard withString(String key, String value) { extras.putString(key, value); return this; }
    public Postcard withBoolean(String key, boolean value) { extras.putBoolean(key, value); return this; }
    public Postcard withInt(String key, int value) { extras.putInt(key, value); return this; }
    public Postcard withLong(String key, long value) { extras.putLong(key, value); return this; }
    public Postcard withFloat(String key, float value) { extras.putFloat(key, value); return this; }
    public Postcard withDouble(String key, double value) { extras.putDouble(key, value); return this; }
    public Postcard withSerializable(String key, Serializable value) { extras.putSerializable(key, value); return this; }
    public Postcard withParcelable(String key, Parcelable value) { extras.putParcelable(key, value); return this; }
    public Postcard withBundle(String key, Bundle value) { extras.putBundle(key, value); return this; }
    public Postcard withStringArrayList(String key, ArrayList<String> value) { extras.putStringArrayList(key, value); return this; }

    /** Goes to the target: starts an Activity (returns null), or returns the provider / a new Fragment. */
    public Object navigation() { return navigation(null); }
    public Object navigation(Context context) { return navigation(context, null); }
    public Object navigation(Context context, NavigationCallback callback) {
        return ARouter.getInstance().navigation(context, this, -1, callback);
    }
    /** Starts an Activity target for a result. */
    public void navigation(Activity activity, int requestCode) { navigation(activity, requestCode, null); }
    public void navigation(Activity activity, int requestCode, NavigationCallback callback) {
        ARouter.getInstance().navigation(activity, this, requestCode, callback);
    }

    @Override
    public String toString() { return "Postcard{path='" + path + "', extras=" + extras + ", flags=" + flags + "}"; }
}
