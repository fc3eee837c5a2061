package app.stats.util;

import app.device.util.ProcessNameResolver;

public class StorageKeys {


    public static String getPrefix() {
        return ProcessNameResolver.getProcessName();
    }


}
