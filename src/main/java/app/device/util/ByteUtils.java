/*
 * Decodes a byte array as UTF-8 text.
 */
package app.device.util;

import java.nio.charset.StandardCharsets;

public class ByteUtils {
    public static String decodeToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
