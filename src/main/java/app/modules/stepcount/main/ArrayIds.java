package app.modules.stepcount.main;

/** Arrays of the step statistics pages. */
public final class ArrayIds {
    /** The day labels of the charts, one per day shown, today last. */
    public static final int chartLabels = R.array.chart_labels;
}
