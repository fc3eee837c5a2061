package app.core.startup.tool;

import android.app.Application;

public final class Initializer {
    public static final Initializer INSTANCE = new Initializer();

    /**
     * Application-level setup hook; it does nothing.
     *
     * @param application The current Application instance.
     */
    public final void init(Application application) {
    }

    /**
     * Check if the app is in debug mode.
     *
     * @return always false
     */
    public final boolean isDebuggable() {
        return false;
    }
}
