/*
 * Static helpers for request building read a secure system setting, format a user-agent string
 * with a package CRC32 and a version code, map an IP address to its interface name, load a
 * versioned cached file and turn a FlatBuilder into a byte array. serializeInfo ties the builder
 * helpers together. It adds the two operator strings through safeIntValue, encodes a header with
 * their offsets, finishes the builder and copies out the bytes the same way toByteArray does.
 */
package device.info;

import app.core.StringDecryptor;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.CRC32;

import app.device.util.StreamUtils;
import app.request.AddressAwareBase;
import app.request.ByteChunk;
import app.sdk.core.util.AppInfo;
import app.device.util.OperatorHelper;

public class DeviceUtils {

    /**
     * Returns 0 in place of a string offset when value is null, so callers can pass possibly
     * missing strings straight to an encoder.
     */
    public static int safeIntValue(lib.serial.flat.FlatBuilder builder, String value) {
        return value == null ? 0 : builder.createString(value);
    }

    public static String getSecureSetting(Context context) {
        try {
            byte[] keyBytes = new byte[0];
            String key = new String(keyBytes, Charset.defaultCharset());
            ContentResolver resolver = context.getContentResolver();
            // Any exception from the lookup is caught and turned into null, which is the same
            // result as an absent setting.
            return Settings.Secure.getString(resolver, key);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Formats the value with the package CRC32 and the version code, depending on where a '?' appears in it.
     */
    public static String formatAgent(Context context, String userAgent) {
        String packageName = context.getPackageName();
        int versionCode = AppInfo.getVersionCode(context);

        CRC32 crc32 = new CRC32();
        crc32.update(packageName.getBytes());

        // Position of the first '?'. For "ua?" it is 2, equal to length - 1, so the first format
        // is used. For "ua?x" it is 2, below length - 1, so the second is used. For "ua" it is -1
        // and for "?ua" it is 0, and both fall through to the last.
        int length = userAgent.indexOf('?');
        if (length == userAgent.length() - 1) {
            return String.format(Locale.US,
                    StringDecryptor.decrypt(""),
                    userAgent, crc32.getValue(), versionCode);
        }

        if (length > 0) {
            return String.format(Locale.US,
                    StringDecryptor.decrypt(""),
                    userAgent, crc32.getValue(), versionCode);
        }

        return String.format(Locale.US,
                StringDecryptor.decrypt(""),
                userAgent, crc32.getValue(), versionCode);
    }

    public static String getInterfaceName(InetAddress address) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();

                while (addresses.hasMoreElements()) {
                    // Returns the display name of the first interface, in enumeration order, that
                    // carries the address, and null when none matches or the enumeration throws.
                    if (address.equals(addresses.nextElement())) {
                        return networkInterface.getDisplayName();
                    }
                }
            }
        } catch (Exception ignored) {}

        return null;
    }

    /**
     * Reads a cached file whose first byte is its version; returns null unless that version is newer than localVersion.
     */
    @Nullable
    @CheckResult
    public static ByteChunk readCachedFile(Context context, String filename, byte localVersion) {
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = context.openFileInput(filename);
            out = new ByteArrayOutputStream();

            if (in == null) {
                return null;
            }

            // read() returns -1 on an empty file, which becomes byte -1, and the cast turns stored
            // values 128 to 255 negative, so the comparison is signed. For example, localVersion 3
            // with a stored 5 passes, while a stored 3 returns null.
            byte remoteVersion = (byte) in.read();
            if (localVersion >= remoteVersion) {
                return null;
            }

            int read;
            byte[] buffers = new byte[1024];
            // The version byte has already been consumed, so the chunk's data holds only the bytes
            // after it; the loop ends when read returns -1.
            while ((read = in.read(buffers)) >= 0) {
                out.write(buffers, 0, read);
            }

            byte[] data = out.toByteArray();
            return new ByteChunk(remoteVersion, data);

        } catch (IOException ignored) {
        } finally {
            // Both streams are closed whether reading succeeded, returned early or threw; an
            // IOException, including a missing file, ends in the null below.
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
        }

        return null;
    }

    public static byte[] toByteArray(lib.serial.flat.FlatBuilder builder) {
        ByteBuffer buffer = builder.getDataBuffer();
        byte[] array = buffer.array();
        // The builder's data starts at the buffer position and runs for getSize bytes, which is
        // why serializeInfo finishes its builder before doing this same copy.
        int start = buffer.position();
        int length = builder.getSize();
        byte[] data = new byte[length];
        System.arraycopy(array, start, data, 0, length);
        return data;
    }

    public static byte[] serializeInfo(AddressAwareBase config) {
        config.getContext();
        lib.serial.flat.FlatBuilder builder = new lib.serial.flat.FlatBuilder(0);
        String mnc = OperatorHelper.getNetworkOperator();
        String mcc = OperatorHelper.getSimOperator();

        // The strings are added before encodeHeader so that their offsets can be passed in; a null
        // operator string yields 0.
        int offset = app.bitcodec.BitWriter.encodeHeader(builder, 0, 0, safeIntValue(builder, mnc), safeIntValue(builder, mcc));
        builder.finish(offset);

        ByteBuffer buffer = builder.getDataBuffer();
        int length = builder.getSize();
        byte[] data = new byte[length];
        int start = buffer.position();
        byte[] array = buffer.array();
        System.arraycopy(array, start, data, 0, length);
        return data;
    }
}
