/*
 * Declares typed runtime settings as public static fields, each created once when the class loads
 * and read on demand. Every getValue call asks ConfigHolder.getInstance() for its current
 * ConfigSource, and it falls back to the setting's default when the holder or the source is null.
 * Nothing is cached, so a changed source is seen on the next call. DurationPolicy and IntFlag then
 * clamp the result into their min to max range, and DurationPolicy converts it from its TimeUnit
 * to seconds or milliseconds. BooleanFlag reads an integer and treats any nonzero number as true.
 */
package app.config2;

import java.util.concurrent.TimeUnit;

import app.core.StringDecryptor;
import platform.runtime.config.ConfigHolder;

/**
 * 執行時期配置的集中管理。
 * 每個設定項從 ConfigSource 取得數值，取不到時使用預設值；時間與數值設定項再夾取到最小值/最大值之間。
 */
public class CacheConfig {
    /**
     * 時間長度設定項，可取得秒數與毫秒數。
     */
    public static class DurationPolicy {
        /**
         * Name handed to the ConfigSource lookup; the constructor takes it as given, with no null
         * or duplicate check.
         */
        public final String key;
        /**
         * Inclusive lower bound in the same unit as the value; callers must keep it at most
         * maxValue, which the clamp in getValue assumes.
         */
        public final long minValue;
        public final long maxValue;
        /**
         * Returned when the holder or its source is null, and also passed to the source as its own
         * default; it is clamped like any other value.
         */
        public final long defaultValue;
        /**
         * Unit for minValue, maxValue, defaultValue and the number read from the source;
         * getSeconds and getMillis convert from it.
         */
        public final TimeUnit unit;

        public DurationPolicy(String key, long minValue, long maxValue, long defaultValue, TimeUnit unit) {
            this.key = key;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.defaultValue = defaultValue;
            this.unit = unit;
        }

        /**
         * Converts the clamped value: twoWeekPolicy left at its default of 3 hours gives 10800,
         * and a source value of 500 hours is first clamped to 336, giving 1209600.
         */
        public long getSeconds() {
            return unit.toSeconds(getValue());
        }

        /**
         * TimeUnit saturates at Long.MAX_VALUE instead of overflowing, so very large clamped
         * values cannot wrap negative.
         */
        public long getMillis() {
            return unit.toMillis(getValue());
        }

        /**
         * Final, so getSeconds and getMillis always work from the clamped value, even in a
         * subclass.
         */
        public final long getValue() {
            long val = defaultValue;
            ConfigHolder holder = ConfigHolder.getInstance();
            if (holder != null) {
                ConfigSource source = holder.getSource();
                if (source != null) {
                    val = source.getLong(key, defaultValue);
                }
            }
            // Clamp to [minValue, maxValue]; for tenMinutePolicy (10 to 1440) a source value of 5
            // yields 10, and 2000 yields 1440.
            return val > maxValue ? maxValue : (val < minValue ? minValue : val);
        }
    }

    /**
     * 數值型開關與參數設定項。
     */
    public static class IntFlag {
        public final String key;
        public final int minValue;
        public final int maxValue;
        public final int defaultValue;

        public IntFlag(String key, int minValue, int maxValue, int defaultValue) {
            this.key = key;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.defaultValue = defaultValue;
        }

        /**
         * Same lookup and clamp as DurationPolicy.getValue, but through getInt; for largeLimit
         * (100 to 1000000) a source value of 50 yields 100.
         */
        public int getValue() {
            int val = defaultValue;
            ConfigHolder holder = ConfigHolder.getInstance();
            if (holder != null) {
                ConfigSource source = holder.getSource();
                if (source != null) {
                    val = source.getInt(key, defaultValue);
                }
            }
            return val > maxValue ? maxValue : (val < minValue ? minValue : val);
        }
    }

    /**
     * 布林型開關設定項。
     */
    public static class BooleanFlag {
        public final String key;
        public final boolean defaultValue;

        public BooleanFlag(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public boolean getValue() {
            boolean val = defaultValue;
            ConfigHolder holder = ConfigHolder.getInstance();
            if (holder != null) {
                ConfigSource source = holder.getSource();
                if (source != null) {
                    // The default is sent as 1 or 0, and any nonzero result counts as true, so -1
                    // or 2 read as true. With RemoteConfigProvider the stored string must be an
                    // integer, because a value such as true makes parseInt throw out of getValue.
                    val = source.getInt(key, defaultValue ? 1 : 0) != 0;
                }
            }
            return val;
        }
    }

    // Settings that are built but not kept
    static {
        new DurationPolicy(StringDecryptor.decrypt(""), 0, 30, 1, TimeUnit.MINUTES);
        new IntFlag(StringDecryptor.decrypt(""), 1, 10, 2);
    }

    /**
     * Bounds are in the policy's unit: 1 to 336 hours spans up to 14 days, with a default of 3
     * hours.
     */
    public static DurationPolicy twoWeekPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 1, 336, 3, TimeUnit.HOURS);
    /**
     * 1 to 48 hours, so at most 2 days; the default is 1 hour.
     */
    public static DurationPolicy twoDayPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 1, 48, 1, TimeUnit.HOURS);
    public static DurationPolicy tenMinutePolicy = new DurationPolicy(StringDecryptor.decrypt(""), 10, 1440, 10, TimeUnit.MINUTES);
    public static DurationPolicy thirtyMinutePolicy = new DurationPolicy(StringDecryptor.decrypt(""), 30, 1440, 30, TimeUnit.MINUTES);
    /**
     * A minimum of 0 lets this policy return 0 seconds; the default is 3 minutes and the maximum
     * 20.
     */
    public static DurationPolicy twentyMinutePolicy = new DurationPolicy(StringDecryptor.decrypt(""), 0, 20, 3, TimeUnit.MINUTES);
    public static DurationPolicy halfHourPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 30, 1440, 30, TimeUnit.MINUTES);
    public static DurationPolicy twoHourPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 60, 1440, 120, TimeUnit.MINUTES);
    public static DurationPolicy twoHourAltPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 60, 1440, 120, TimeUnit.MINUTES);
    public static DurationPolicy fiveSecondPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 1, 60, 5, TimeUnit.SECONDS);
    public static DurationPolicy dayWindowPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 30, 1440, 120, TimeUnit.MINUTES);
    /**
     * Same default as dayWindowPolicy, but with a ceiling of 2880 minutes, i.e. 48 hours instead
     * of 24.
     */
    public static DurationPolicy extendedWindowPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 30, 2880, 120, TimeUnit.MINUTES);
    public static DurationPolicy halfHourBackupPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 30, 1440, 30, TimeUnit.MINUTES);
    public static DurationPolicy hourlyPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 30, 1440, 60, TimeUnit.MINUTES);
    public static DurationPolicy hourlyAltPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 30, 1440, 60, TimeUnit.MINUTES);
    /**
     * Count-style setting clamped to 0 to 100, default 20.
     */
    public static IntFlag smallLimit = new IntFlag(StringDecryptor.decrypt(""), 0, 100, 20);

    static {
        new DurationPolicy(StringDecryptor.decrypt(""), 60, 1440, 480, TimeUnit.MINUTES);
    }

    public static DurationPolicy hourlyRetryPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 30, 1440, 60, TimeUnit.MINUTES);
    public static DurationPolicy hourlyFallbackPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 30, 1440, 60, TimeUnit.MINUTES);
    public static DurationPolicy halfHourFallbackPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 30, 1440, 30, TimeUnit.MINUTES);
    /**
     * 1 to 168 hours (7 days), default 24 hours.
     */
    public static DurationPolicy dailyPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 1, 168, 24, TimeUnit.HOURS);
    /**
     * Up to 720 hours (30 days), default 168 hours (one week).
     */
    public static DurationPolicy weeklyPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 1, 720, 168, TimeUnit.HOURS);
    /**
     * 5 to 3600 seconds (one hour), default 5 seconds, so getMillis returns 5000 unless a source
     * supplies another value.
     */
    public static DurationPolicy fiveSecondWindowPolicy = new DurationPolicy(StringDecryptor.decrypt(""), 5, 3600, 5, TimeUnit.SECONDS);
    public static DurationPolicy threeMinutePolicy = new DurationPolicy(StringDecryptor.decrypt(""), 1, 60, 3, TimeUnit.MINUTES);

    static {
        new IntFlag(StringDecryptor.decrypt(""), 1, 100, 3);
        new DurationPolicy(StringDecryptor.decrypt(""), 10, 60, 30, TimeUnit.MINUTES);
    }

    public static DurationPolicy halfHourSparePolicy = new DurationPolicy(StringDecryptor.decrypt(""), 30, 1440, 30, TimeUnit.MINUTES);
    /**
     * offsetPolicyC and offsetPolicyD share the 1 to 168 hour range and differ only in their
     * defaults, 3 versus 24 hours.
     */
    public static DurationPolicy offsetPolicyC = new DurationPolicy(StringDecryptor.decrypt(""), 1, 168, 3, TimeUnit.HOURS);
    public static DurationPolicy offsetPolicyD = new DurationPolicy(StringDecryptor.decrypt(""), 1, 168, 24, TimeUnit.HOURS);
    public static IntFlag largeLimit = new IntFlag(StringDecryptor.decrypt(""), 100, 1000000, 10000);

    static {
        new IntFlag(StringDecryptor.decrypt(""), 0, 1000, 100);
        new IntFlag(StringDecryptor.decrypt(""), 0, 1000, 10);
        new IntFlag(StringDecryptor.decrypt(""), 0, 1000, 100);
        new IntFlag(StringDecryptor.decrypt(""), 0, 1000, 10);
        new DurationPolicy(StringDecryptor.decrypt(""), 30, 1440, 480, TimeUnit.MINUTES);
        new IntFlag(StringDecryptor.decrypt(""), 0, 102400, 1);
        new IntFlag(StringDecryptor.decrypt(""), 0, 102400, 1);
        new BooleanFlag(StringDecryptor.decrypt(""), true);
        new BooleanFlag(StringDecryptor.decrypt(""), true);
        new BooleanFlag(StringDecryptor.decrypt(""), true);
    }

    // Boolean flags
    public static BooleanFlag flagA = new BooleanFlag(StringDecryptor.decrypt(""), true);
    public static BooleanFlag flagB = new BooleanFlag(StringDecryptor.decrypt(""), true);
    public static BooleanFlag flagC = new BooleanFlag(StringDecryptor.decrypt(""), true);

    static {
        new BooleanFlag(StringDecryptor.decrypt(""), true);
    }

    /**
     * Like flagA to flagC above, every flag in this group defaults to true, so each reads true
     * until a source supplies 0 for its key.
     */
    public static BooleanFlag flagD = new BooleanFlag(StringDecryptor.decrypt(""), true);
    public static BooleanFlag flagE = new BooleanFlag(StringDecryptor.decrypt(""), true);
    public static BooleanFlag flagF = new BooleanFlag(StringDecryptor.decrypt(""), true);
    public static BooleanFlag flagG = new BooleanFlag(StringDecryptor.decrypt(""), true);
    public static BooleanFlag flagH = new BooleanFlag(StringDecryptor.decrypt(""), true);
    public static BooleanFlag flagI = new BooleanFlag(StringDecryptor.decrypt(""), true);
    public static BooleanFlag flagJ = new BooleanFlag(StringDecryptor.decrypt(""), true);
    public static BooleanFlag flagK = new BooleanFlag(StringDecryptor.decrypt(""), true);
    public static BooleanFlag flagL = new BooleanFlag(StringDecryptor.decrypt(""), true);
    public static BooleanFlag flagM = new BooleanFlag(StringDecryptor.decrypt(""), true);

    static {
        new BooleanFlag(StringDecryptor.decrypt(""), true);
    }
}
