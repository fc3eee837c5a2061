package app.main.tabs;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.core.StringDecryptor;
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
            KeyValueStore.instance.putBoolean(StringDecryptor.decrypt(""), enabled);
        }
    }
}
