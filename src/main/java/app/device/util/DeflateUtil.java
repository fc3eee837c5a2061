/*
 * Compresses bytes with a default, zlib-wrapped Deflater in 1024-byte chunks.
 */
package app.device.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/** Deflate compression of the stats SDK's event values. */
public class DeflateUtil {
    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buffer = new byte[1024];
        // Because finish() marked the input complete, deflate drains it all and finished() turns
        // true.
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        // Frees the deflater's native memory.
        deflater.end();
        return out.toByteArray();
    }
}
