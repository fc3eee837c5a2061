/*
 * Builds a statistics page around a line chart. onCreate sets the layout, styles the chart, then
 * hands over to the subclass through setLabels and observeData. When data is ready the subclass
 * calls renderChart, which sets the axis labels and point labels from the given arrays and then
 * passes the figures to showData.
 */
package app.modules.stepcount.main.chart;

import android.os.Bundle;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

import app.ui.activity.SecureActivity;

/** A step statistics page: a chart of the last days and four figures (total, count, average, peak). */
public abstract class BaseActivity extends SecureActivity {

    /** The label of a chart point of the given value; the page's peak is passed along. */
    public abstract String formatValue(float value, float peak);

    public abstract void showData(ChartEntry entry);

    public abstract void observeData();

    /**
     * Views are looked up only through this, so the layout must contain the back button and
     * line_chart ids.
     */
    public abstract View findCachedView(int id);

    public abstract void setLabels();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedView call below.
        setContentView(R.layout.activity_step_stats);
        findCachedView(R.id.backButton).setOnClickListener(v -> finish());
        LineChart chart = (LineChart) findCachedView(R.id.line_chart);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setScaleEnabled(false);
        chart.getAxisRight().setEnabled(false);
        // Keeps the value axis from starting above zero.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        // Labels and data come last, after the chart is styled, so data delivered at once is drawn
        // in the finished chart.
        setLabels();
        observeData();
    }

    public final void renderChart(ArrayList<Entry> entries, String[] labels, ChartEntry entry) {
        LineChart chart = (LineChart) findCachedView(R.id.line_chart);
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The x value is truncated to an entry index; a tick of 7 with seven labels
                // (indices 0 to 6) gets an empty label.
                int i = (int) value;
                return i >= 0 && i < labels.length ? labels[i] : "";
            }
        });
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(0xFF0097FF);
        set.setCircleColor(0xFF0097FF);
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Each point label is formatted by the subclass, which also receives the chart's
                // peak.
                return formatValue(value, entry.getPeak());
            }
        });
        chart.setData(new LineData(set));
        // invalidate redraws with the new data; showData then fills the figures.
        chart.invalidate();
        showData(entry);
    }
}
