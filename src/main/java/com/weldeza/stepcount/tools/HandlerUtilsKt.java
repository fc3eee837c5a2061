package com.weldeza.stepcount.tools;

import android.os.SystemClock;

import app.util.MainHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs actions later on the main thread; the action itself is the token that removes it. */
public final class HandlerUtilsKt {

    public static void postDelayed(long delayMillis, Function0<Unit> action) {
        MainHandler.getMainHandler().postAtTime(action::invoke, action, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeCallback(Function0<Unit> action) {
        MainHandler.getMainHandler().removeCallbacksAndMessages(action);
    }

    /** Kotlin default-argument form of {@code Any.postDelayed(delay, token = null, action)}. */
    public static void postDelayedDefaults(Object receiver, long delayMillis, Object token, Function0<Unit> action, int mask, Object marker) {
        postDelayed(delayMillis, action);
    }
}
