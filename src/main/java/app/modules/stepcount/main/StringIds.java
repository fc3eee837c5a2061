/*
 * Resource ids of the distance and calorie statistics pages: titles, figure labels, hints and
 * units.
 */
package app.modules.stepcount.main;

/** Strings of the step statistics pages (DistanceActivity, KcalActivity). */
public final class StringIds {
    public static final int distanceTitle = R.string.distance_title;
    public static final int distanceTotalLabel = R.string.distance_total_label;
    public static final int distanceTotalHint = R.string.distance_total_hint;
    /**
     * The count label and unit are the same resources on both pages, so editing one changes the
     * distance and calorie pages alike.
     */
    public static final int distanceCountLabel = R.string.stats_count_label;
    public static final int distanceCountUnit = R.string.stats_count_unit;
    public static final int distanceAverageLabel = R.string.distance_average_label;
    public static final int distancePeakLabel = R.string.distance_peak_label;
    public static final int unitDistance = R.string.unit_distance;
    public static final int kcalTitle = R.string.kcal_title;
    public static final int kcalTotalLabel = R.string.kcal_total_label;
    public static final int kcalTotalHint = R.string.kcal_total_hint;
    public static final int kcalCountLabel = R.string.stats_count_label;
    public static final int kcalCountUnit = R.string.stats_count_unit;
    public static final int kcalAverageLabel = R.string.kcal_average_label;
    public static final int kcalPeakLabel = R.string.kcal_peak_label;
    public static final int unitKcal = R.string.unit_kcal;
}
