// Stand-in for the Booster instrument library (com.didiglobal.booster:booster-android-instrument-*),
// which Maven Central does not serve. Written from the project's callers: only the members they use,
// each doing the plain work (naming threads, creating executors and timers, showing toasts).
package com.didiglobal.booster.instrument;

import android.widget.Toast;

public final class ShadowToast {

    private ShadowToast() {
    }

    /** Shows the toast (the real library also patches its handler on API 25; not needed here). */
    public static void show(final Toast toast) {
        toast.show();
    }
}
