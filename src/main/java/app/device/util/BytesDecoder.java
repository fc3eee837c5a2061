/*
 * Converts a byte array to lowercase hex text using Okio, and returns null for a null array.
 */
package app.device.util;

import okio.ByteString;

public class BytesDecoder {

    public static String decode(byte[] src) {
        if (src != null) {
            return ByteString.of(src).hex();
        }
        return null;
    }
}
