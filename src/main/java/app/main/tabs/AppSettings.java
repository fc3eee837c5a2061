/*
 * Exposes one shared editor whose only operation writes a boolean into the key-value store, under
 * a key read from string resources through the SDK's application context.
 */
package app.main.tabs;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;
import storage.kv.KeyValueStore;

/**
 * Static holder for the settings editor.
 */
public final class AppSettings {

    public static final AppSettingsEditor INSTANCE = new AppSettingsEditor(null);

    public static final class AppSettingsEditor {

        public AppSettingsEditor() {
        }

        public AppSettingsEditor(DefaultConstructorMarker marker) {
            this();
        }

        public final void setBooleanPref(boolean enabled) {
            // TabbedActivity calls this with false each time it is created, so the stored flag is
            // cleared on every launch.
            KeyValueStore.instance.putBoolean(AppSdk.getContext().getString(R.string.main_tabs_flag_key), enabled);
        }
    }
}
