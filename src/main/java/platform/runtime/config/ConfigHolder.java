package platform.runtime.config;

import app.config2.ConfigSource;

/**
 * Holds the ConfigSource the runtime settings (CacheConfig) are read from.
 */
public final class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();
    public ConfigSource source;

    public static ConfigHolder getInstance() {
        return instance;
    }

    public ConfigSource getSource() {
        return source;
    }

    public void setSource(ConfigSource source) {
        this.source = source;
    }
}
