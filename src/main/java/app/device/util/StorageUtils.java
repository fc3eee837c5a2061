/*
 * Measures storage: free bytes on the data partition through StatFs, and sizes parsed from lines
 * of a text file. Each line's leading number is multiplied by a power of 1024 chosen by its
 * suffix. readSizeEntries drives the parsing through parseLeadingLong and parseUnitMultiplier, and
 * getStorageAvailableBytes delegates to StorageInfo.
 */
package app.device.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Scanner;

import app.core.StringDecryptor;

public class StorageUtils {
    /**
     * Block size and count are held as long before multiplying, so large partitions don't overflow
     * int. For example, 1,000,000 blocks of 4096 bytes give 4,096,000,000.
     */
    public static long getDataAvailableBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long nBlocSize = statFs.getBlockSize();
        long nAvailableBlocks = statFs.getAvailableBlocks();
        return nAvailableBlocks * nBlocSize;
    }

    /**
     * Upper-casing with Locale.US makes the suffix checks case-insensitive and independent of the
     * device locale. The three suffixes map to 1024, 1024² and 1024³, and any other ending maps to
     * 1; a value of 2 with the second suffix becomes 2,097,152 bytes.
     */
    public static long parseUnitMultiplier(String strLine) {
        String upp = strLine.toUpperCase(Locale.US);
        if (upp.endsWith(StringDecryptor.decrypt(""))) {
            return 1024L;
        } else if (upp.endsWith(StringDecryptor.decrypt(""))) {
            return 1024L * 1024;
        } else if (upp.endsWith(StringDecryptor.decrypt(""))) {
            return 1024L * 1024 * 1024;
        }
        return 1L;
    }

    /**
     * Returns the first token after splitting on the delimiter. Scanner throws if that token isn't
     * a number or the line has no tokens; readSizeEntries catches this.
     */
    public static long parseLeadingLong(String strLine) {
        Scanner scanner = new Scanner(strLine).useDelimiter(StringDecryptor.decrypt(""));
        return scanner.nextLong();
    }

    /**
     * Returns the size on the line with the first prefix and the sum of the sizes
     * on the lines with the other three prefixes, in bytes.
     */
    public static long[] readSizeEntries() {
        // Any exception, including a parse failure, stops the loop but keeps sizes already read,
        // so partial results are returned. Prefixes that never appear leave their size at 0, and a
        // later line with the same prefix overwrites an earlier one.
        BufferedReader reader = null;
        long firstSize = 0;
        long secondSize = 0;
        long thirdSize = 0;
        long fourthSize = 0;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecryptor.decrypt(""))));
            String strLine;
            while ((strLine = reader.readLine()) != null) {
                // Trimming lets lines with leading whitespace still match the startsWith checks.
                strLine = strLine.trim();
                if (strLine.startsWith(StringDecryptor.decrypt(""))) {
                    firstSize = parseLeadingLong(strLine) * parseUnitMultiplier(strLine);
                } else if (strLine.startsWith(StringDecryptor.decrypt(""))) {
                    secondSize = parseLeadingLong(strLine) * parseUnitMultiplier(strLine);
                } else if (strLine.startsWith(StringDecryptor.decrypt(""))) {
                    thirdSize = parseLeadingLong(strLine) * parseUnitMultiplier(strLine);
                } else if (strLine.startsWith(StringDecryptor.decrypt(""))) {
                    fourthSize = parseLeadingLong(strLine) * parseUnitMultiplier(strLine);
                }
            }
        } catch (Exception e) {
        } finally {
            // Closing in finally releases the file even after a read or parse failure.
            try {
                if (null != reader) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        return new long[]{firstSize, secondSize + thirdSize + fourthSize};
    }

    public static long getStorageAvailableBytes() {
        return StorageInfo.getAvailableBytes();
    }

}
