/*
 * Opens the TimerKind gate before handing the application to StatsReporter. Every event builder is
 * then made through create() in the DEFAULT mode; getSession is an alias of create.
 */
package app.strings;

import android.app.Application;

import app.channel.StatsReporter;
import app.stats.report.event.EventBuilder;
import app.core.StringDecryptor;

/**
 * Entry of the stats SDK: starts it and hands out event builders by name.
 */
public final class SessionFactory {

    public enum Mode { DEFAULT, BACKGROUND }

    public enum SessionKind { NETWORK }

    public static void init(Application application, Class<? extends AbstractAppInfo> appInfoClass) {
        // Set first, so the gate is already open when StatsReporter.init runs.
        TimerKind.gate.open = true;
        StatsReporter.init(application, appInfoClass);
    }

    public static EventBuilder create(String name) {
        // Mode.DEFAULT.ordinal() passes 0 as the mode.
        return new EventBuilder(name, Mode.DEFAULT.ordinal(), false, true);
    }

    public static EventBuilder getSession(String name) {
        return create(name);
    }

    public static EventBuilder getEventBuilder() {
        return create(StringDecryptor.decrypt(""));
    }
}
