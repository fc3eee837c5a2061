/*
 * Reads each value from whatever source ConfigHolder holds at the moment of the call, so a source
 * installed later is picked up by the next read. Without a source, the caller's default comes
 * back. The registered keys, identity provider and timeout are only stored here and are not read
 * by any method of this class.
 */
package app.prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config2.ConfigSource;
import platform.runtime.config.ConfigHolder;

/**
 * Remote configuration: the registered keys, read from the installed ConfigSource (defaults until one is set).
 * Values are local here, so a state listener sees a finished load at once.
 */
public final class ConfigFacade {
    /**
     * The one shared instance; the constructor is implicit, so other instances can still be
     * created.
     */
    public static final ConfigFacade delegate = new ConfigFacade();

    public final List<String> keys = new ArrayList<>();
    public IdentityProvider identityProvider;
    public long timeoutMillis;

    public interface StateListener {
        void onStart();

        void onStop();
    }

    public void registerKeys(String[] names) {
        keys.addAll(Arrays.asList(names));
    }

    public void setIdentityProvider(IdentityProvider provider) {
        identityProvider = provider;
    }

    public void setTimeout(long millis) {
        timeoutMillis = millis;
    }

    /**
     * Both callbacks run at once on the caller's thread, start then stop, and the listener is not
     * kept, so it is never called again.
     */
    public void addStateListener(StateListener listener) {
        listener.onStart();
        listener.onStop();
    }

    public long getLong(String key, long def) {
        ConfigSource source = ConfigHolder.getInstance().getSource();
        return source != null ? source.getLong(key, def) : def;
    }

    public int getInt(String key, int def) {
        ConfigSource source = ConfigHolder.getInstance().getSource();
        return source != null ? source.getInt(key, def) : def;
    }

    /**
     * Group and key are joined with no separator, so group "a" with key "bc" reads the same entry
     * as group "ab" with key "c".
     */
    public String getString(String group, String key, String def) {
        ConfigSource source = ConfigHolder.getInstance().getSource();
        return source != null ? source.getString(group + key, def) : def;
    }
}
