// Stand-in for Tencent Tinker (tinker-android-loader): com.tencent.tinker.loader.shareutil.SharePatchFileUtil.
package com.tencent.tinker.loader.shareutil;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Where patches live and how their files are named and checked. */
public final class SharePatchFileUtil {
    private SharePatchFileUtil() { }

    /** The app's patch directory (files/tinker). */
    public static File getPatchDirectory(Context context) { return new File(context.getFilesDir(), "tinker"); }

    public static File getPatchInfoFile(String patchDirectory) { return new File(patchDirectory, "patch.info"); }

    public static File getPatchInfoLockFile(String patchDirectory) { return new File(patchDirectory, "info.lock"); }

    /** "patch-" + the first 8 characters of the version (an MD5); null for a too short version. */
    public static String getPatchVersionDirectory(String version) {
        if (version == null || version.length() < 8) return null;
        return "patch-" + version.substring(0, 8);
    }

    /** The patch file's name inside its version directory. */
    public static String getPatchVersionFile(String version) {
        String dir = getPatchVersionDirectory(version);
        return dir == null ? null : dir + ".apk";
    }

    /** An existing, readable, non-empty file. */
    public static boolean isLegalFile(File file) {
        return file != null && file.exists() && file.isFile() && file.canRead() && file.length() > 0;
    }

    /** Lower-case hex MD5 of a file, or null when it cannot be read. */
    public static String getMD5(File file) {
        if (!isLegalFile(file)) return null;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
