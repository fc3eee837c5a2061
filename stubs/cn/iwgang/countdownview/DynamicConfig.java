// Stand-in for iwgang CountdownView 2.1.x (JitPack/JCenter only): cn.iwgang.countdownview.DynamicConfig.
package cn.iwgang.countdownview;

/** Look settings applied to a CountdownView at run time by {@link CountdownView#dynamicShow}; null = unchanged. */
public class DynamicConfig {
    private final Builder b;

    private DynamicConfig(Builder builder) { b = builder; }

    public Float getTimeTextSize() { return b.timeTextSize; }
    public Integer getTimeTextColor() { return b.timeTextColor; }
    public Boolean isTimeTextBold() { return b.timeTextBold; }
    public Float getSuffixTextSize() { return b.suffixTextSize; }
    public Integer getSuffixTextColor() { return b.suffixTextColor; }
    public String getSuffix() { return b.suffix; }
    public Boolean isShowDay() { return b.showDay; }
    public Boolean isShowHour() { return b.showHour; }
    public Boolean isShowMinute() { return b.showMinute; }
    public Boolean isShowSecond() { return b.showSecond; }
    public Boolean isShowMillisecond() { return b.showMillisecond; }
    public Boolean isConvertDaysToHours() { return b.convertDaysToHours; }
    public BackgroundInfo getBackgroundInfo() { return b.backgroundInfo; }

    public static class Builder {
        private Float timeTextSize, suffixTextSize;
        private Integer timeTextColor, suffixTextColor;
        private Boolean timeTextBold, showDay, showHour, showMinute, showSecond, showMillisecond, convertDaysToHours;
        private String suffix;
        private BackgroundInfo backgroundInfo;

        /** Time digits size in sp. */
        public Builder setTimeTextSize(float sp) { timeTextSize = sp; return this; }
        public Builder setTimeTextColor(int color) { timeTextColor = color; return this; }
        public Builder setTimeTextBold(boolean bold) { timeTextBold = bold; return this; }
        /** Separator size in sp. */
        public Builder setSuffixTextSize(float sp) { suffixTextSize = sp; return this; }
        public Builder setSuffixTextColor(int color) { suffixTextColor = color; return this; }
        /** Text between the time parts (default ":"). */
        public Builder setSuffix(String s) { suffix = s; return this; }
        public Builder setShowDay(Boolean show) { showDay = show; return this; }
        public Builder setShowHour(Boolean show) { showHour = show; return this; }
        public Builder setShowMinute(Boolean show) { showMinute = show; return this; }
        public Builder setShowSecond(Boolean show) { showSecond = show; return this; }
        public Builder setShowMillisecond(Boolean show) { showMillisecond = show; return this; }
        public Builder setConvertDaysToHours(Boolean convert) { convertDaysToHours = convert; return this; }
        public Builder setBackgroundInfo(BackgroundInfo info) { backgroundInfo = info; return this; }
        public DynamicConfig build() { return new DynamicConfig(this); }
    }

    /** A box drawn behind each time part. */
    public static class BackgroundInfo {
        private Integer color, borderColor;
        private Float size, radius, borderSize;
        private Boolean showTimeBgBorder;

        public BackgroundInfo setColor(Integer color) { this.color = color; return this; }
        public Integer getColor() { return color; }
        /** Box side in dp (at least the text size). */
        public BackgroundInfo setSize(Float dp) { size = dp; return this; }
        public Float getSize() { return size; }
        /** Corner radius in dp. */
        public BackgroundInfo setRadius(Float dp) { radius = dp; return this; }
        public Float getRadius() { return radius; }
        public BackgroundInfo setShowTimeBgBorder(Boolean show) { showTimeBgBorder = show; return this; }
        public Boolean isShowTimeBgBorder() { return showTimeBgBorder; }
        public BackgroundInfo setBorderColor(Integer color) { borderColor = color; return this; }
        public Integer getBorderColor() { return borderColor; }
        /** Border width in dp. */
        public BackgroundInfo setBorderSize(Float dp) { borderSize = dp; return this; }
        public Float getBorderSize() { return borderSize; }
    }
}
