package app.modules.stepcount.main.chart;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntToDoubleFunction;

import app.stepcount.channel.StepCounterChannel;
import kotlin.Triple;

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

    /** The chart of the last days, one value per label (today last) from that day's steps, and its figures. */
    public static Triple<ArrayList<Entry>, String[], ChartEntry> ofLastDays(String[] labels, IntToDoubleFunction perDay) {
        int[] days = StepCounterChannel.lastDays(labels.length);
        ArrayList<Entry> entries = new ArrayList<>();
        int steps = 0;
        for (int i = 0; i < days.length; i++) {
            entries.add(new Entry(i, (float) perDay.applyAsDouble(days[i])));
            steps += days[i];
        }
        return new Triple<>(entries, labels, new ChartEntry(entries, steps));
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
