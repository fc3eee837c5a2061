/*
 * inspect walks the throwable and then each cause in turn, lower-cases every frame's class name
 * and returns true at the first name containing either marker.
 */
package app.loader.probe;

import java.util.Locale;

// Looks for hook frameworks (Xposed, Substrate) among the frames of a stack trace
public class ThrowableInspector {
    private final Throwable throwable;

    public ThrowableInspector(Throwable throwable) {
        this.throwable = throwable;
    }

    public boolean inspect() {
        // A null throwable yields false.
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                String name = element.getClassName().toLowerCase(Locale.ROOT);
                if (name.contains("xposed") || name.contains("substrate")) {
                    return true;
                }
            }
        }
        return false;
    }
}
