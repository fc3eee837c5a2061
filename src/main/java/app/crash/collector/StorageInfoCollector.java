package app.crash.collector;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import app.crash.monitor.CrashCollector;
import app.crash.monitor.CrashReport2;
import app.core.StringDecryptor;
import app.sdk.AppSdk;

public class StorageInfoCollector extends CrashCollector {

    /**
     * Returns available (free) space on external storage as a formatted size, or {@code null}
     * if external storage is not mounted
     */
    public static String getExternalFreeSpace() {
        if (isExternalStorageMounted()) {
            File externalStorage = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(externalStorage.getPath());
            final long blockSize;
            if (Build.VERSION.SDK_INT >= 18) {
                blockSize = stat.getBlockSizeLong();
            } else {
                blockSize = stat.getBlockSize();
            }
            final long freeBlocks;
            if (Build.VERSION.SDK_INT >= 18) {
                freeBlocks = stat.getAvailableBlocksLong();
            } else {
                freeBlocks = stat.getAvailableBlocks();
            }
            return formatSize(blockSize * freeBlocks);
        }
        return null;
    }

    public static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = StringDecryptor.decrypt("");
            size /= 1024;
            if (size >= 1024) {
                suffix = StringDecryptor.decrypt("");
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    /**
     * Returns total amount of internal storage on the device
     */
    public static String getInternalTotalSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        final long blockSize;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = stat.getBlockSizeLong();
        } else {
            blockSize = stat.getBlockSize();
        }
        final long totalBlocks;
        if (Build.VERSION.SDK_INT >= 18) {
            totalBlocks = stat.getBlockCountLong();
        } else {
            totalBlocks = stat.getBlockCount();
        }
        return formatSize(blockSize * totalBlocks);
    }

    /**
     * Whether the external storage is mounted. The size information is only accessible when the
     * external storage is mounted.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(StringDecryptor.decrypt(""));
    }

    /**
     * Returns available (free) space on internal storage as a formatted size.
     */
    public static String getInternalFreeSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        final long blockSize;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = stat.getBlockSizeLong();
        } else {
            blockSize = stat.getBlockSize();
        }
        final long freeBlocks;
        if (Build.VERSION.SDK_INT >= 18) {
            freeBlocks = stat.getAvailableBlocksLong();
        } else {
            freeBlocks = stat.getAvailableBlocks();
        }
        return formatSize(blockSize * freeBlocks);
    }

    /**
     * Gets total amount of external storage or {@code null} if external storage is not available
     */
    public static String getExternalTotalSpace() {
        if (isExternalStorageMounted()) {
            File externalStorage = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(externalStorage.getPath());
            final long blockSize;
            if (Build.VERSION.SDK_INT >= 18) {
                blockSize = stat.getBlockSizeLong();
            } else {
                blockSize = stat.getBlockSize();
            }
            final long totalBlocks;
            if (Build.VERSION.SDK_INT >= 18) {
                totalBlocks = stat.getBlockCountLong();
            } else {
                totalBlocks = stat.getBlockCount();
            }
            return formatSize(blockSize * totalBlocks);
        }
        return null;
    }

    @Override
    public void onCrash(CrashReport2 rep, Thread crashedThread, Throwable error) {
        final CrashReport2.MemoryAccess rep2 = rep.getMemory();

        String[] keys = AppSdk.getContext().getResources().getStringArray(R.array.crash_storage_keys);
        rep2.setText(keys[0], getInternalFreeSpace());
        rep2.setText(keys[1], getInternalTotalSpace());
        rep2.setText(keys[2], getExternalFreeSpace());
        rep2.setText(keys[3], getExternalTotalSpace());
    }
}
