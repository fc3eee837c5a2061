/*
 * Reads every value as a string from AppSdk and parses integers and longs from that string; the
 * metadata getters return fixed null or zero.
 */
package app.config2;

import app.sdk.AppSdk;

/**
 * 從 AppSdk 讀取字串設定值的 ConfigSource 實作。
 * 數值型別的設定值由取得的字串解析而來。
 */
public class RemoteConfigProvider implements ConfigSource {
    @Override
    public String getString(String key, String defValue) {
        return AppSdk.getStringOrDefault(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        // The default is turned into a string so that an absent key parses back to defValue; a
        // non-numeric stored string makes parseInt throw NumberFormatException.
        String val = AppSdk.getStringOrDefault(key, String.valueOf(defValue));
        return Integer.parseInt(val);
    }

    @Override
    public long getLong(String key, long defValue) {
        String val = AppSdk.getStringOrDefault(key, String.valueOf(defValue));
        return Long.parseLong(val);
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getFallback() {
        return null;
    }

    @Override
    public String getSourceName() {
        return null;
    }
}
