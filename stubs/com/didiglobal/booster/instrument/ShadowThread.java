// Stand-in for the Booster instrument library (com.didiglobal.booster:booster-android-instrument-*),
// which Maven Central does not serve. Written from the project's callers: only the members they use,
// each doing the plain work (naming threads, creating executors and timers, showing toasts).
package com.didiglobal.booster.instrument;

public class ShadowThread extends Thread {

    /** Marks a name that has already been given its prefix. */
    static final String MARK = "\u200B";

    public ShadowThread(final Runnable target, final String prefix) {
        super(target, makeThreadName(null, prefix));
    }

    public static String makeThreadName(final String name, final String prefix) {
        if (name == null || name.isEmpty()) {
            return prefix == null ? "" : MARK + prefix;
        }
        if (name.startsWith(MARK) || prefix == null || prefix.isEmpty()) {
            return name;
        }
        return MARK + prefix + "#" + name;
    }

    public static Thread setThreadName(final Thread t, final String prefix) {
        t.setName(makeThreadName(t.getName(), prefix));
        return t;
    }
}
