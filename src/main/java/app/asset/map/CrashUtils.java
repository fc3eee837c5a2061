/*
 * Static helpers the crash handler uses to name report files, hash and copy them, and describe the
 * device state. Some helpers swallow errors: readFile gives null, hashFile gives 0 and appVersion
 * gives 0. Others throw: writeBytes, copyFile and deleteFile throw IOException, and copy throws it
 * wrapped unchecked.
 */
package app.asset.map;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import app.device.util.DigestUtils;
import app.device.util.ProcessNameCache;

/** File, hash and process helpers of the crash handler. */
public final class CrashUtils {
    public enum FileType { CRASH, INTERNAL, SILENT }

    public enum NetworkType { NONE, WIFI, CELLULAR }

    /**
     * Made once when the class loads, so every report from one process shares it.
     */
    private static final String SESSION_TOKEN = UUID.randomUUID().toString();

    public static String getProcessName() {
        return ProcessNameCache.getCachedValue();
    }

    /** The process a report is filed under: the package, with the report kind for other than crashes. */
    public static String resolveProcessName(String packageName, FileType type) {
        // For package "pkg", CRASH gives "pkg" and SILENT gives "pkg:silent".
        return type == FileType.CRASH ? packageName : packageName + ':' + type.name().toLowerCase(Locale.ROOT);
    }

    public static String getSessionToken() {
        return SESSION_TOKEN;
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as CELLULAR.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.CELLULAR;
    }

    public static String getTimeStamp() {
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US).format(new Date());
    }

    public static String getContextInfo(Context context) {
        return context.getResources().getConfiguration().toString();
    }

    /** A file name without its extension. */
    public static String trimName(String name) {
        // Cuts at the first dot, so "a.tar.gz" gives "a"; a name without a dot comes back whole.
        int dot = name.indexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The leading digits of a file name (its time stamp). */
    public static String extractTimestamp(String name) {
        int end = 0;
        // Stops at the first non-digit, so "1234_x.log" gives "1234", and a name with no leading
        // digit gives "".
        while (end < name.length() && Character.isDigit(name.charAt(end))) {
            end++;
        }
        return name.substring(0, end);
    }

    public static int appVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            // Any failure, including an unknown package, yields 0.
            return 0;
        }
    }

    public static String getSignatureString(Signature[] signatures) {
        StringBuilder sb = new StringBuilder();
        for (Signature signature : signatures) {
            // Signatures are joined with no separator.
            sb.append(signature.toCharsString());
        }
        return sb.toString();
    }

    /** The file's MD5 digest, its first eight bytes as a number; 0 when it cannot be read. */
    public static long hashFile(File file) {
        byte[] digest = DigestUtils.digestFile("MD5", file);
        // ByteBuffer reads big-endian, so digest bytes 0 to 7 become the long's high to low bytes.
        return digest == null ? 0 : ByteBuffer.wrap(digest).getLong();
    }

    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeBytes(byte[] data, File file) throws IOException {
        // Truncates and overwrites any existing file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /**
     * Neither stream is closed here; the caller owns both.
     */
    public static void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        // try-with-resources closes both streams even when copy throws.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
        }
    }

    public static void deleteFile(File file) throws IOException {
        // A missing file is not an error; only a failed delete of an existing file throws.
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }
}
