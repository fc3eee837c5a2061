// Stand-in for Tencent Tinker (tinker-android-loader): com.tencent.tinker.loader.shareutil.SharePatchInfo.
package com.tencent.tinker.loader.shareutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** The patch.info record: which patch version was in use and which one is installed now. */
public class SharePatchInfo {
    public String oldVersion;
    public String newVersion;
    public String fingerPrint;
    public String oatDir;

    public SharePatchInfo(String oldVersion, String newVersion, String fingerPrint, String oatDir) {
        this.oldVersion = oldVersion == null ? "" : oldVersion;
        this.newVersion = newVersion == null ? "" : newVersion;
        this.fingerPrint = fingerPrint == null ? "" : fingerPrint;
        this.oatDir = oatDir == null ? "" : oatDir;
    }

    /** Reads a patch.info file; null when it is missing or unreadable. */
    public static SharePatchInfo readAndCheckPropertyWithLock(File pathInfoFile, File lockFile) {
        if (pathInfoFile == null || !pathInfoFile.isFile()) return null;
        // The lock file is ignored: this stub only synchronizes on the class within one process,
        // unlike Tinker, which locks the lock file across processes.
        synchronized (SharePatchInfo.class) {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(pathInfoFile)) {
                p.load(in);
            } catch (IOException e) {
                return null;
            }
            return new SharePatchInfo(p.getProperty("old", ""), p.getProperty("new", ""),
                    p.getProperty("print", ""), p.getProperty("dir", ""));
        }
    }

    /** Writes a patch.info file; false when it cannot be written. */
    public static boolean rewritePatchInfoFileWithLock(File pathInfoFile, SharePatchInfo info, File lockFile) {
        if (pathInfoFile == null || info == null) return false;
        synchronized (SharePatchInfo.class) {
            File parent = pathInfoFile.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
            Properties p = new Properties();
            p.setProperty("old", info.oldVersion);
            p.setProperty("new", info.newVersion);
            p.setProperty("print", info.fingerPrint);
            p.setProperty("dir", info.oatDir);
            try (OutputStream out = new FileOutputStream(pathInfoFile, false)) {
                p.store(out, "tinker patch info");
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    @Override
    public String toString() {
        return "SharePatchInfo{old=" + oldVersion + ", new=" + newVersion + ", fingerPrint=" + fingerPrint + "}";
    }
}
