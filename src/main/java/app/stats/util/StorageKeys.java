/*
 * Gives the prefix used in stored file and preference names, which is the current cached value
 * from ProcessNameCache.
 */
package app.stats.util;

import app.device.util.ProcessNameCache;

public class StorageKeys {


    public static String getPrefix() {
        return ProcessNameCache.getCachedValue();
    }


}
