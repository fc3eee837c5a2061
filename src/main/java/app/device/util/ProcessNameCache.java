/*
 * Keeps a string in a static field and fetches it from DeviceStore only while the cached value is
 * null or empty.
 */
package app.device.util;

import android.text.TextUtils;

public class ProcessNameCache {

    public static String cachedValue = "";

    public static String getCachedValue() {
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }

        // A null or empty stored result leaves the cache unfilled, so the next call asks
        // DeviceStore again.
        cachedValue = DeviceStore.getStoredString();
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }

        return cachedValue;
    }
}
