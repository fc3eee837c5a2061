package app.config2;

import android.app.Application;

import platform.runtime.config.ConfigHolder;

/**
 * Installs the app's ConfigSource as the source of the runtime settings.
 */
public final class AppLoader {
    public static void init(Application application, Class<? extends ConfigSource> sourceClass) {
        try {
            ConfigHolder.getInstance().setSource(sourceClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
