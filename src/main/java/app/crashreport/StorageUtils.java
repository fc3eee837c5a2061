package app.crashreport;

import android.content.Context;

import app.asset.map.CrashUtils;
import app.core.StringDecryptor;
import app.device.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** 存储工具 */
public class StorageUtils {

    public static File getBaseDir(Context context) {
        return getOrCreateBaseDir(context);
    }

    public static File resolveFile(Context context, File base) {
        String name = base.getName();
        return new File(
                getOrCreateBaseDir(context), name + context.getString(R.string.crash_report_suffix));
    }

    public static File getOrCreateFilesDir(Context context, boolean create) {
        File dir =
                new File(context.getFilesDir(), StringDecryptor.decrypt(""));
        if (create && !dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    public static void deleteExpiredFiles(Context context) {
        List<File> files = CrashReportStore.listRawFiles(context);
        new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.CHINA);
        long now = System.currentTimeMillis();
        long maxAge = TimeUnit.MINUTES.toMillis(10);
        for (File f : files) {
            if (now - f.lastModified() > maxAge) {
                try {
                    FileUtils.forceDelete(f);
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static File getOrCreateBaseDir(Context context) {
        File dir =
                new File(context.getFilesDir(), context.getString(R.string.crash_dir));
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    public static void pruneOldFiles(Context context) {
        long cutoff = PrefsHelper.getSavedTimestamp(context);
        if (cutoff <= 0) {
            return;
        }
        File dir = new File(context.getFilesDir(), StringDecryptor.decrypt(""));
        File legacy = context.getDir(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        if (cutoff > System.currentTimeMillis()) {
            try {
                FileUtils.forceDelete(dir);
            } catch (IOException ignored) {
            }
            try {
                FileUtils.forceDelete(legacy);
            } catch (IOException ignored) {
            }
            return;
        }
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (!f.getName().endsWith(StringDecryptor.decrypt(""))) {
                        continue;
                    }
                    String ts =
                            CrashUtils.extractTimestamp(f.getName());
                    if (CrashReportStore.parseTimestamp(ts) < cutoff) {
                        try {
                            FileUtils.forceDelete(f);
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
        if (legacy.exists()) {
            File[] files = legacy.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (!f.getName().endsWith(StringDecryptor.decrypt(""))) {
                        continue;
                    }
                    String ts =
                            CrashUtils.extractTimestamp(f.getName());
                    // timestamps in this directory are in seconds
                    if (CrashReportStore.parseTimestamp(ts) * 1000L < cutoff) {
                        try {
                            FileUtils.forceDelete(f);
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
    }

    public static File createTimestampDir(Context context) {
        long ts = System.currentTimeMillis();
        File base = new File(getBaseDir(context), context.getString(R.string.crash_state_dir));
        if (!base.exists()) {
            base.mkdirs();
        }
        return new File(base, String.valueOf(ts));
    }

    public static void clearLegacyDirs(Context context) {
        File external = context.getExternalFilesDir(null);
        if (external != null) {
            File ext = new File(external, context.getString(R.string.crash_legacy_dir));
            if (ext.exists()) {
                try {
                    FileUtils.forceDelete(ext);
                } catch (IOException ignored) {
                }
            }
        }
        File internal = new File(context.getFilesDir(), context.getString(R.string.crash_legacy_dir));
        if (internal.exists()) {
            try {
                FileUtils.forceDelete(internal);
            } catch (IOException ignored) {
            }
        }
        File oldData = new File(context.getFilesDir(), context.getString(R.string.crash_old_dir));
        if (oldData.exists()) {
            try {
                FileUtils.forceDelete(oldData);
            } catch (IOException ignored) {
            }
        }
        File legacyDir = context.getDir(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        if (legacyDir.exists()) {
            try {
                FileUtils.forceDelete(legacyDir);
                getOrCreateDir(context);
            } catch (IOException ignored) {
            }
        }
    }

    public static File createDatedDir(Context context) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        File out = new File(getBaseDir(context), timestamp);
        if (!out.exists()) {
            out.mkdirs();
        }
        return out;
    }

    public static File getOrCreateDir(Context context) {
        File dir = context.getDir(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
