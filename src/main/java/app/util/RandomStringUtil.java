/*
 * Builds random strings of a given length, drawing from a code range or from a supplied char array
 * and optionally keeping only letters or digits. Every public helper ends in randomStringFrom and
 * uses the shared RANDOM instance.
 */
package app.util;

import app.core.StringDecryptor;

import java.util.Random;

public class RandomStringUtil {
    public static final Random RANDOM = new Random();

    public static String randomString(int count) {
        return randomStringFiltered(count, false, false);
    }

    public static String randomStringInRange(int count, int start, int end, boolean letters, boolean numbers) {
        return randomStringFrom(count, start, end, letters, numbers, null, RANDOM);
    }

    /**
     * A count of 0 returns an empty string and a negative count throws. When end is not above
     * start, Random.nextInt gets no positive bound and throws.
     */
    public static String randomStringFrom(int count, int start, int end, boolean letters, boolean numbers, char[] chars, Random random) {
        if (count == 0) {
            return "";
        }
        if (count < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + count + StringDecryptor.decrypt(""));
        }
        // With no range given, filtered requests draw codes 32 to 122, so randomAlphanumeric
        // yields only ASCII letters and digits. Unfiltered requests draw from 0 up to
        // Integer.MAX_VALUE, and the char cast keeps only the low 16 bits.
        if (start == 0 && end == 0) {
            end = 123;
            start = 32;
            if (!letters && !numbers) {
                start = 0;
                end = Integer.MAX_VALUE;
            }
        }
        char[] result = new char[count];
        int gap = end - start;
        // Fills the buffer from the end; surrogate pairs are always written as a complete pair
        while (count-- != 0) {
            char ch = chars == null ? (char) (random.nextInt(gap) + start) : chars[random.nextInt(gap) + start];
            if ((letters && Character.isLetter(ch)) || (numbers && Character.isDigit(ch)) || (!letters && !numbers)) {
                // A drawn low surrogate is stored with a random high surrogate from 55296 to 55423
                // placed before it. At index 0 there is no room for the pair, so count is restored
                // and the draw repeats.
                if (ch >= 56320 && ch <= 57343) {
                    if (count == 0) {
                        count++;
                    } else {
                        result[count] = ch;
                        count--;
                        result[count] = (char) (random.nextInt(128) + 55296);
                    }
                } else if (ch >= 55296 && ch <= 56191) {
                    if (count == 0) {
                        count++;
                    } else {
                        result[count] = (char) (random.nextInt(128) + 56320);
                        count--;
                        result[count] = ch;
                    }
                } else if (ch < 56192 || ch > 56319) {
                    result[count] = ch;
                } else {
                    count++;
                }
            } else {
                count++;
            }
        }
        return new String(result);
    }

    public static String randomStringFiltered(int count, boolean letters, boolean numbers) {
        return randomStringInRange(count, 0, 0, letters, numbers);
    }

    public static String randomAlphanumeric(int count) {
        return randomStringFiltered(count, true, true);
    }
}
