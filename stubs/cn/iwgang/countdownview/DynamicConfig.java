// Stand-in for iwgang CountdownView 2.1.x (JitPack/JCenter only): cn.iwgang.countdownview.DynamicConfig.
package cn.iwgang.countdownview;

/** Look settings applied to a CountdownView at run time by {@link CountdownView#dynamicShow}; null = unchanged. */
public class DynamicConfig {
    private final Builder b;

    private DynamicConfig(Builder builder) { b = builder; }

    public BackgroundInfo getBackgroundInfo() { return b.backgroundInfo; }

    public static class Builder {
        private BackgroundInfo backgroundInfo;

        public Builder setBackgroundInfo(BackgroundInfo info) { backgroundInfo = info; return this; }
        public DynamicConfig build() { return new DynamicConfig(this); }
    }

    /** A box drawn behind each time part. */
    public static class BackgroundInfo {
        private Integer color;

        public BackgroundInfo setColor(Integer color) { this.color = color; return this; }
        public Integer getColor() { return color; }
    }
}
