/*
 * Reads typed configuration values through the shared ConfigFacade delegate, each read paired with
 * a fixed default. Key names are static constants resolved once during class initialization. The
 * singleton INSTANCE is created last in the static block, after every key constant has been
 * assigned. The three string getters turn a null result from the facade into a fallback value.
 */
package app.config;

import app.core.StringDecryptor;
import app.prefs.ConfigFacade;

/**
 * Reads configuration values with their defaults.
 */
public final class AppConfig {

    public static final String GROUP_KEY = StringDecryptor.decrypt("");
    public static final String NAME_KEY = StringDecryptor.decrypt("");
    public static final String VALUE_KEY = StringDecryptor.decrypt("");
    public static final String ALT_KEY = StringDecryptor.decrypt("");
    public static final String ENABLED_KEY = StringDecryptor.decrypt("");
    public static final String FLAG_KEY = StringDecryptor.decrypt("");
    public static final String TIMEOUT_KEY;
    public static final String DELAY_KEY;

    public static final AppConfig INSTANCE;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        TIMEOUT_KEY = StringDecryptor.decrypt("");
        DELAY_KEY = StringDecryptor.decrypt("");
        // Assigned last, so every key constant already holds its value when INSTANCE exists.
        INSTANCE = new AppConfig();
    }

    public final long getTimeoutMillis() {
        // Falls back to 18000 ms when TIMEOUT_KEY has no stored value.
        return ConfigFacade.delegate.getLong(TIMEOUT_KEY, 18000L);
    }

    public final String getPrimaryName() {
        // The primary, secondary and fallback names all live under the same GROUP_KEY group, each
        // under a different key.
        String str = ConfigFacade.delegate.getString(GROUP_KEY, NAME_KEY, StringDecryptor.decrypt(""));

        if (str == null) {
            return StringDecryptor.decrypt("");
        } else {
            return str;
        }
    }

    public final String getSecondaryName() {
        String str = ConfigFacade.delegate.getString(GROUP_KEY, ALT_KEY, "");

        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    public final long getDelayMillis() {
        // Falls back to 2000 ms when DELAY_KEY has no stored value.
        return ConfigFacade.delegate.getLong(DELAY_KEY, 2000L);
    }

    public final boolean isDisabled() {
        // True when the stored int is 0 or the key is missing, since the default is 0; any other
        // value, such as 1 or -1, gives false.
        return ConfigFacade.delegate.getInt(ENABLED_KEY, 0) == 0;
    }

    public final String getFallbackName() {
        String str = ConfigFacade.delegate.getString(GROUP_KEY, VALUE_KEY, "");

        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    public final boolean isFlagSet() {
        // The default is 1, so a missing key counts as set; only exactly 1 gives true, so a stored
        // 2 returns false.
        return ConfigFacade.delegate.getInt(FLAG_KEY, 1) == 1;
    }

}
