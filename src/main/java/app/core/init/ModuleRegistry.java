package app.core.init;

import android.app.Application;

public final class ModuleRegistry {

    public static final ModuleRegistry INSTANCE = new ModuleRegistry();

    public final void initialize(Application application) {
    }


    public final void register(String name, InitCallback callback) {
    }
}
