/*
 * Keeps one Handler bound to the main Looper, built once when the class loads, so anything posted
 * to it runs on the UI thread; the nested holder's getters reach that same static instance through
 * getMainHandler.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final MainHandlerHolder holder = new MainHandlerHolder(null);

    public static final Handler getMainHandler() {
        return mainHandler;
    }

    public static final class MainHandlerHolder {
        public MainHandlerHolder() {
        }

        public MainHandlerHolder(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Handler getMainLooperHandler() {
            return MainHandler.getMainHandler();
        }

        /**
         * Delegates to getMainLooperHandler, so both getters return the identical Handler object.
         */
        public final Handler getHandler() {
            return getMainLooperHandler();
        }
    }
}
