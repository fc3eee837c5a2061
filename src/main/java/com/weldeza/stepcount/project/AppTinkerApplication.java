/*
 * The platform starts this Application class, and its constructor gives Tinker the names of the
 * delegate and loader classes as plain strings.
 */
package com.weldeza.stepcount.project;

import androidx.annotation.Keep;

import com.didiglobal.booster.instrument.ShadowAsyncTask;
import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * Tinker 入口 Application，实际逻辑委托给 App
 */

@Keep
public class AppTinkerApplication extends TinkerApplication {

    static {
        // This runs once when the class loads, before any instance exists, and swaps in Booster's
        // AsyncTask executor.
        ShadowAsyncTask.optimizeAsyncTaskExecutor();
    }

    public AppTinkerApplication() {
        // 15 is passed as Tinker's flags argument. The class names are strings, so renaming or
        // moving App means changing this string too.
        super(15, "com.weldeza.stepcount.project.App",
                "com.tencent.tinker.loader.TinkerLoader", false, false);
    }
}
