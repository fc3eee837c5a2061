package app.device.util;

import java.io.File;
import java.nio.charset.StandardCharsets;

public final class TextHasher {
    public static String getEmptyString() {
        return "";
    }

    /** Hex MD5 of the text. */
    public static String hashString(String text) {
        return BytesDecoder.decode(DigestUtils.digestBytes("MD5", text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Hex MD5 of the file, or null when it cannot be read. */
    public static String hashFile(File file) {
        return BytesDecoder.decode(DigestUtils.digestFile("MD5", file));
    }
}
