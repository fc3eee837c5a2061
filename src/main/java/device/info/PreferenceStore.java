package device.info;

import app.core.StringDecryptor;

import android.content.Context;

import java.util.zip.CRC32;

import app.sdk.core.prefs.PrefsProvider;
import app.device.util.ProcessNameCache;

public class PreferenceStore {

    /**
     * Builds a storage key from the prefix and the CRC32 hashes of the raw key and of the process name.
     */
    public static String buildKey(String rawKey, String prefix) {
        String processName = ProcessNameCache.getCachedValue();

        CRC32 crc32 = new CRC32();
        crc32.update(rawKey.getBytes());
        long keyCrc = crc32.getValue();

        crc32.reset();
        crc32.update(processName.getBytes());
        long processCrc = crc32.getValue();

        return prefix + "_" + keyCrc + "_" + processCrc;
    }

    public static void saveInt(Context context, String key, int value) {
        PrefsProvider.open(context,
                StringDecryptor.decrypt(""))
                .edit().putInt(buildKey(key, StringDecryptor.decrypt("")), value).apply();
    }
}
