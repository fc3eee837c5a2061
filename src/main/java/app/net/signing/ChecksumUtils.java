/*
 * Computes the CRC32 of a byte array and returns -1 instead of throwing if the update fails. Real
 * CRC32 values are never negative, so -1 cannot be confused with one.
 */
package app.net.signing;

import java.util.zip.CRC32;

public class ChecksumUtils {

    public static long crc32(byte[] data) {
        try {
            CRC32 checksum = new CRC32();
            checksum.update(data);
            return checksum.getValue();
        } catch (Exception e) {
            return -1L;
        }
    }
}
