package app.modules.stepcount.main.chart;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** The figures of a step statistics chart: the total of its values, the steps behind them, the average and the peak. */
public final class ChartEntry {
    private final float total;
    private final int steps;
    private final float average;
    private final float peak;

    public ChartEntry(List<Entry> entries, int steps) {
        float sum = 0f;
        float max = 0f;
        for (Entry e : entries) {
            sum += e.getY();
            max = Math.max(max, e.getY());
        }
        this.total = sum;
        this.steps = steps;
        this.average = entries.isEmpty() ? 0f : sum / entries.size();
        this.peak = max;
    }

    public float getTotal() {
        return total;
    }

    public int getSteps() {
        return steps;
    }

    public float getAverage() {
        return average;
    }

    public float getPeak() {
        return peak;
    }
}
