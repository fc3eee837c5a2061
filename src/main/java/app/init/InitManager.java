/*
 * start builds a fresh chain on each call and hands a StartupListener to a ForwardingInitListener.
 * It then passes that wrapper to the chain and requests task schedules. ScheduleHolder skips the
 * request when the schedules are already loaded.
 */
package app.init;

import app.task.schedule2.ScheduleHolder;

/**
 * Application initialization.
 */
public final class InitManager {

    public static ChainedInitListener chain;

    public static final InitManager INSTANCE = new InitManager();

    public final void start() {
        chain = new ChainedInitListener();
        ForwardingInitListener forwardingWrapper = new ForwardingInitListener();

        forwardingWrapper.forward(new StartupListener());

        ChainedInitListener c = chain;

        if (c != null) {
            c.forward(forwardingWrapper);
        }

        ScheduleHolder.INSTANCE.requestSchedules();
    }
}
