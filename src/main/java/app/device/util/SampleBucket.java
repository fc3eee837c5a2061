/*
 * Picks a sampling bucket from 1 to total by taking the CRC32 of the SDK channel string modulo
 * total. It caches the bucket per total and reports whether it falls within min to max. The same
 * channel and total always give the same answer, so a device stays in or out of a sample across
 * calls.
 */
package app.device.util;

import android.content.Context;

import androidx.annotation.IntRange;

import app.core.StringDecryptor;
import app.sdk.AppSdk;

import java.util.HashMap;
import java.util.zip.CRC32;

public class SampleBucket {

    /**
     * Keyed by total as a string, so each distinct total computes its CRC once; it is a plain
     * HashMap with no synchronization.
     */
    public static HashMap<String, Integer> cache = new HashMap<String, Integer>(4);

    /**
     * 判断是否在取样范围
     *
     * @param context  context
     * @param xpercent 百分比*10, 例如 163 = 16.3%
     * @return 是否在取样范围
     */
    public static boolean isInSample(Context context, @IntRange(from = 0L, to = 1000L) int xpercent) {
        // Uses a total of 1000 and a range starting at 0. For 163 the matching buckets are 1 to
        // 163, so about 16.3% of channels are in.
        return isInRange(context, 0, xpercent, 1000);
    }

    /**
     * 判断是否在给定的取样范围中
     *
     * @param context context
     * @param min     取样范围下限
     * @param max     取样范围上限, 为0时返回false
     * @param total   总取样范围, 必须大于0
     * @return 是否在取样范围
     */
    public static boolean isInRange(Context context, int min, int max, int total) {
        // Throws when total is not positive or when min and max are not an ordered pair within 0
        // to total.
        if (total <= 0 || min < 0 || max < 0 || min > total || max > total || min > max) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + total + StringDecryptor.decrypt("") + min + StringDecryptor.decrypt("") + max);
        }
        if (max == 0) {
            return false;
        }
        String sbucket = "" + total;
        Integer bucket = cache.get(sbucket);
        if (bucket == null) {
            CRC32 crc = new CRC32();
            crc.update(AppSdk.getSdkChannel().getBytes());
            // The +1 shifts the range to 1 to total. Example: a CRC of 2500 with total 1000 gives
            // 500 + 1 = 501, so a min of 0 behaves exactly like 1.
            int value = (int) (crc.getValue() % total) + 1;
            cache.put(sbucket, value);
            bucket = value;
        }
        return bucket > 0 && bucket >= min && bucket <= max;
    }

}
