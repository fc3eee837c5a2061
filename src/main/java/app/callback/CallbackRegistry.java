/*
 * Holds a static Application set by init and a shared static list that register appends to; the
 * list keeps duplicates and nothing here removes a listener.
 */
package app.callback;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners told when the debug switch changes.
 */
public final class CallbackRegistry {
    public static final List<Listener> listeners = new ArrayList<>();
    public static Application application;

    public interface Listener {
        void onChanged(boolean enabled);
    }

    public static void init(Application app) {
        application = app;
    }

    public static void register(Listener listener) {
        listeners.add(listener);
    }
}
