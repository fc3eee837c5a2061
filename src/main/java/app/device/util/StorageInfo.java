package app.device.util;

import android.os.Environment;
import android.os.StatFs;

public class StorageInfo {
    // Free bytes of the data partition
    public static long getAvailableBytes() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }
}
