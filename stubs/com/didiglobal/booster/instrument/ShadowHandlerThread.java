// Stand-in for the Booster instrument library (com.didiglobal.booster:booster-android-instrument-*),
// which Maven Central does not serve. Written from the project's callers: only the members they use,
// each doing the plain work (naming threads, creating executors and timers, showing toasts).
package com.didiglobal.booster.instrument;

import android.os.HandlerThread;

public class ShadowHandlerThread extends HandlerThread {

    public ShadowHandlerThread(final String name, final String prefix) {
        super(ShadowThread.makeThreadName(name, prefix));
    }
}
