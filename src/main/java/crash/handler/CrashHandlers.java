package crash.handler;

import android.util.Log;

/** Wraps an uncaught-exception handler so that a failure inside it is logged with the crash config it ran under. */
public final class CrashHandlers {

    public static Thread.UncaughtExceptionHandler wrapWithConfig(Thread.UncaughtExceptionHandler handler, Object config) {
        return (thread, throwable) -> {
            try {
                handler.uncaughtException(thread, throwable);
            } catch (Throwable inner) {
                Log.e(CrashHandlers.class.getSimpleName(), String.valueOf(config), inner);
            }
        };
    }
}
