// Stand-in for Tencent Tinker (tinker-android-loader): com.tencent.tinker.entry.ApplicationLifeCycle.
package com.tencent.tinker.entry;

import android.content.Context;
import android.content.res.Configuration;

/** The Application callbacks a TinkerApplication hands on to its ApplicationLike. */
public interface ApplicationLifeCycle {
    void onCreate();
    void onLowMemory();
    void onTrimMemory(int level);
    void onTerminate();
    void onConfigurationChanged(Configuration newConfig);
    void onBaseContextAttached(Context base);
}
