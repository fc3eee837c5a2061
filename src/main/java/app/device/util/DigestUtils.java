/*
 * Hashing helpers that pass the caller's algorithm name to MessageDigest and return the raw digest
 * bytes, or null on any failure. digestFile opens the file, feeds it through digestStream and
 * closes it; digestBytes hashes an array already held in memory.
 */
package app.device.util;

import app.core.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class DigestUtils {

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    /**
     * Returns null for a missing or unreadable file or an unknown algorithm; the stream is closed
     * in finally on every path.
     */
    public static byte[] digestFile(String algo, File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] b = digestStream(algo, in);
            return b;
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }

        return null;
    }

    /**
     * Reads 1024-byte chunks until read returns -1, skipping zero-length reads; the caller owns
     * the stream, and it is not closed here.
     */
    public static byte[] digestStream(String algo, InputStream input) {
        byte[] buff = new byte[1024];
        try {
            MessageDigest mdTemp = MessageDigest.getInstance(algo);
            do {
                int readBytes = input.read(buff);
                if (readBytes > 0) {
                    mdTemp.update(buff, 0, readBytes);
                }
                if (readBytes == -1) {
                    break;
                }
            } while (true);

            byte[] md = mdTemp.digest();
            return md;
        } catch (Exception e) {
        }
        return null;
    }

    public static byte[] digestBytes(String algo, byte[] buff) {
        try {
            MessageDigest mdTemp = MessageDigest.getInstance(algo);
            mdTemp.update(buff);
            return mdTemp.digest();
        } catch (Exception e) {
        }
        return null;
    }
}
