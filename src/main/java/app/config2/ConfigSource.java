/*
 * Supplies configuration values by key with caller-given defaults, plus descriptive metadata
 * getters.
 */
package app.config2;

public interface ConfigSource {
    String getString(String key, String defValue);
    String getTag();
    int getInt(String key, int defValue);
    String getFallback();
    long getLong(String key, long defValue);
    int getVersion();
    String getSourceName();
}
