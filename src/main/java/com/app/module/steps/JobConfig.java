package com.app.module.steps;

/** Drawables of the step chart page. */
public final class JobConfig {
    /** The fill under the step line. */
    public static final int ACCENT_COLOR = R.drawable.chart_fill;
}
