/*
 * Turns chart labels into a calorie chart of the last days by passing StepConverter's calorie
 * function to ChartEntry.ofLastDays and publishing the result. Observers receive the points, the
 * labels and the figures together in one triple.
 */
package app.modules.stepcount.main.chart.kcal;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

import app.modules.stepcount.main.chart.ChartEntry;
import app.steps.util.StepConverter;
import app.ui.base.BaseViewModel;
import kotlin.Triple;

/** The calories (kcal) of the last days, one per chart label, today last, and their figures. */
public final class KcalViewModel extends BaseViewModel {
    private final MutableLiveData<Triple<ArrayList<Entry>, String[], ChartEntry>> resultLiveData = new MutableLiveData<>();

    public final LiveData<Triple<ArrayList<Entry>, String[], ChartEntry>> getResultLiveData() {
        return resultLiveData;
    }

    public final void loadData(String[] labels) {
        // setValue publishes synchronously and must run on the main thread.
        resultLiveData.setValue(ChartEntry.ofLastDays(labels, StepConverter.Companion::caloriesFor));
    }
}
