/*
 * Resource ids for the line chart, the calorie, walk-time and distance texts, and the detail
 * layout, gathered as constants.
 */
package com.app.module.steps;

/** Views of the step chart page (app.chart.ChartFragment). */
public final class ViewIds {
    public static final int CHART = R.id.line_chart;
    public static final int CALORIES_TEXT = R.id.tv_kal_consume;
    public static final int TIME_TEXT = R.id.tv_walk_time;
    public static final int DISTANCE_TEXT = R.id.tv_walk_distance;
    public static final int DETAIL_LAYOUT = R.id.detail_layout;
}
