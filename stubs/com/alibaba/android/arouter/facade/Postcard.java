// Stand-in for ARouter (com.alibaba:arouter-api): com.alibaba.android.arouter.facade.Postcard.
package com.alibaba.android.arouter.facade;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/** A navigation request: the path plus the extras for the target. */
public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) { this.path = path; }

    public String getPath() { return path; }
    public Bundle getExtras() { return extras; }

    /** Enter/exit animations apply only when navigating from an Activity; navigation() starts from the application. */
    public Postcard withTransition(int enterAnim, int exitAnim) { return this; }

    public Postcard withString(String key, String value) { extras.putString(key, value); return this; }
    public Postcard withBoolean(String key, boolean value) { extras.putBoolean(key, value); return this; }
    public Postcard withInt(String key, int value) { extras.putInt(key, value); return this; }

    /** Goes to the target: starts an Activity (returns null), or returns the provider / a new Fragment. */
    public Object navigation() {
        return ARouter.getInstance().navigation(this);
    }
}
