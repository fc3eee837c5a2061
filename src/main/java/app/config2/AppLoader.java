package app.config2;

import android.app.Application;

import java.util.List;

import platform.runtime.config.ConfigHolder;

/**
 * Installs the app's ConfigSource as the source of the runtime settings.
 */
public final class AppLoader {
    /** The installed patch state that requests report in their headers; null while none is known. */
    public static volatile PatchInfo patchInfo;

    public static final class PatchInfo {
        public Part primary;
        public Part secondary;
    }

    public static final class Part {
        public Integer score;
        public Integer level;
        public List<Group> items;
    }

    public static final class Group {
        public String name;
        public String version;
    }

    public static void init(Application application, Class<? extends ConfigSource> sourceClass) {
        try {
            ConfigHolder.getInstance().setSource(sourceClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
