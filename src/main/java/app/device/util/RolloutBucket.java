/*
 * Decides whether the SDK channel falls inside a bucket range by hashing the channel with CRC32
 * into a bucket from 1 to totalBucketCount. The bucket is cached per total count in a static map.
 * isInRollout treats a percentage as buckets 1 through percent out of 100.
 */
package app.device.util;

import android.content.Context;

import androidx.annotation.IntRange;

import java.util.HashMap;
import java.util.zip.CRC32;

import app.sdk.AppSdk;
import app.core.StringDecryptor;

public class RolloutBucket {

    /**
     * Keyed by totalBucketCount as text, because the computed bucket depends only on that count
     * and the channel.
     */
    public static HashMap<String, Integer> bucketCache = new HashMap<>(4);

    /**
     * 判断是不是给定百分比内
     * @param context
     * @param percent 百分比
     * @return true: 在百分比范围内 false: 在百分比范围外
     */
    public static boolean isInRollout(Context context, @IntRange(from = 0, to = 100) int percent) {
        // percent 0 always gives false through the bucketEnd check; percent 100 always gives true,
        // since the bucket lies between 1 and 100.
        return isInBucketRange(context, 0, percent, 100);
    }

    public static boolean isInBucketRange(Context context, int bucketBegin, int bucketEnd, int totalBucketCount) {
        if (totalBucketCount <= 0 || bucketBegin < 0 || bucketEnd < 0 || bucketBegin > totalBucketCount
                || bucketEnd > totalBucketCount || bucketBegin > bucketEnd) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + totalBucketCount + StringDecryptor.decrypt("")
                    + bucketBegin + StringDecryptor.decrypt("") + bucketEnd);
        }
        // Buckets start at 1, so a range that ends at 0 holds none.
        if (bucketEnd == 0) {
            return false;
        }

        String key = totalBucketCount + "";
        int bucket;

        Integer cached = bucketCache.get(key);
        if (cached == null) {
            CRC32 crc32 = new CRC32();
            crc32.update(AppSdk.getSdkChannel().getBytes());
            // getValue() is a non-negative long below 2^32, so the remainder runs from 0 to
            // total-1 and the +1 moves it to 1..total. Example: CRC 1234567 with total 100 gives
            // 67 + 1 = 68.
            bucket = (int) (crc32.getValue() % totalBucketCount) + 1;
            bucketCache.put(key, bucket);
        } else {
            bucket = cached;
        }

        return bucket > 0 && bucket >= bucketBegin && bucket <= bucketEnd;
    }

}
