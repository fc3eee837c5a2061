/*
 * load() reads seven daily step values from StepCounterChannel. It pairs each value with its index
 * as x and a date label, then publishes both through chartData. It uses setValue, so load() must
 * be called on the main thread.
 */
package com.app.module.steps.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.github.mikephil.charting.data.Entry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.sdk.AppSdk;
import app.stepcount.channel.StepCounterChannel;
import app.ui.base.BaseViewModel;
import kotlin.Pair;

/** The steps of the last seven days with their dates, today last. */
public final class ChartViewModel extends BaseViewModel {
    private final MutableLiveData<Pair<ArrayList<Entry>, String[]>> chartData = new MutableLiveData<>();

    public final LiveData<Pair<ArrayList<Entry>, String[]>> getChartData() {
        return chartData;
    }

    public final void load() {
        int[] days = StepCounterChannel.lastDays(7);
        ArrayList<Entry> entries = new ArrayList<>();
        String[] labels = new String[days.length];
        SimpleDateFormat format = new SimpleDateFormat(AppSdk.getContext().getString(R.string.step_chart_date_format), Locale.getDefault());
        Calendar day = Calendar.getInstance();
        // Moves back so the first label is days.length - 1 days before today. With 7 values it
        // starts 6 days ago, and after the loop's steps the last label is today.
        day.add(Calendar.DAY_OF_YEAR, 1 - days.length);
        for (int i = 0; i < days.length; i++, day.add(Calendar.DAY_OF_YEAR, 1)) {
            // x is the array index, matching the label stored at the same index.
            entries.add(new Entry(i, days[i]));
            labels[i] = format.format(day.getTime());
        }
        chartData.setValue(new Pair<>(entries, labels));
    }
}
