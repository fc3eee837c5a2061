/*
 * Shows a distance chart screen whose DistanceViewModel is created lazily, using this activity's
 * ViewModelStore and a factory from FactoryProvider. observeData reads the chartLabels array,
 * subscribes to the view model's result events and then asks it to load data for those labels.
 * Each event carries chart entries, labels and a ChartEntry summary, and all three go to
 * renderChart. showData fills the total, count, average and peak values, setLabels fills the
 * captions with distance strings, and formatValue builds a value-plus-unit label.
 */
package app.chart;

import kotlin.Lazy;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.di.FactoryProvider;
import live.events.LiveDataUtilsKt;
import app.modules.stepcount.main.ArrayIds;
import app.main.tabs.ResourceIds;
import app.modules.stepcount.main.StringIds;
import app.modules.stepcount.main.chart.BaseActivity;
import app.modules.stepcount.main.chart.ChartEntry;
import app.modules.stepcount.main.chart.distance.DistanceViewModel;
import app.core.StringDecryptor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import com.github.mikephil.charting.data.Entry;
@Route(path = "/dscofikwd/DistanceActivity")
public final class DistanceActivity extends BaseActivity {

    /**
     * Shared formatter that showData uses only for values strictly between 0 and 1; its pattern
     * comes from StringDecryptor.
     */
    public final DecimalFormat formatter = new DecimalFormat(StringDecryptor.decrypt(""));
    @NonNull
    public final Lazy viewModel$delegate;

    /**
     * Views already found by findCachedView, keyed by resource id; only non-null results are
     * stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public DistanceActivity() {
        // Deferred factory supplier handed to ViewModelLazy; it runs when the view model is first
        // resolved, and at that point it passes this activity to FactoryProvider.
        final class FactoryProducer extends Lambda<ViewModelProvider.Factory>
                implements Function0<ViewModelProvider.Factory> {
            public FactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                return FactoryProvider.INSTANCE.createViewModelFactory(DistanceActivity.this);
            }
        }
        // ViewModelLazy builds the DistanceViewModel on the first getValue and caches it, so every
        // getViewModel call after that returns the same instance from this activity's store.
        viewModel$delegate =
            new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(DistanceViewModel.class),
                new DistanceViewModelStore(this),
                new FactoryProducer()
            );
    }

    @NonNull
    public final DistanceViewModel getViewModel()
    {
        return (DistanceViewModel)viewModel$delegate.getValue();
    }

    @Override
    @NonNull
    public String formatValue(final float num1, final float num2)
    {
        Object obj;
        // Returns an empty string unless num1 is positive and at least num2: (2, 5) and (0, 0)
        // give "", (0.5, 0.2) formats 0.5 with the pattern, and (3.7, 1) gives "3" followed by the
        // unitDistance string.
        if(num1 > 0.0F && num1 >= num2)
        {
            StringBuilder sb = new StringBuilder();
            if(num1 < 1.0F)
            {
                // Values below 1 keep their fraction through the pattern; this branch builds a new
                // DecimalFormat on each call and does not use the formatter field.
                obj = (new StringBuilder()).append((new DecimalFormat(StringDecryptor.decrypt(""))).format(Float.valueOf(num1))).toString();
            } else
            {
                // The int cast truncates toward zero, so 1.99 becomes "1".
                obj = (new StringBuilder()).append((int)num1).toString();
            }
            obj = sb.append(obj).append(getString(StringIds.unitDistance)).toString();
        } else
        {
            obj = "";
        }
        return ((String) (obj));
    }

    @Override
    public void showData(@NonNull ChartEntry chartentry)
    {
        // A null chartentry is rejected with an exception before any view is touched.
        Intrinsics.checkNotNullParameter(chartentry, StringDecryptor.decrypt(""));
        TextView view = (TextView) findCachedView(ResourceIds.totalValue);
        if(view != null)
        {
            // Totals strictly between 0 and 1 go through formatter so the fraction survives; every
            // other value is truncated by the int cast, so 0.4 is formatted while 12.8 shows as 12
            // and -0.5 as 0.
            view.setText(chartentry.getTotal() > 0.0F && chartentry.getTotal() < 1.0F
                    ? formatter.format(Float.valueOf(chartentry.getTotal())).toString()
                    : String.valueOf((int) chartentry.getTotal()));
        }
        TextView view1 = (TextView) findCachedView(ResourceIds.countValue);
        if(view1 != null)
        {
            // The count is shown as the raw value from getSteps, without formatting.
            view1.setText(String.valueOf(chartentry.getSteps()));
        }
        TextView view2 = (TextView) findCachedView(ResourceIds.averageValue);
        if(view2 != null)
        {
            view2.setText(chartentry.getAverage() > 0.0F && chartentry.getAverage() < 1.0F
                    ? formatter.format(Float.valueOf(chartentry.getAverage())).toString()
                    : String.valueOf((int) chartentry.getAverage()));
        }
        TextView view3 = (TextView) findCachedView(ResourceIds.peakValue);
        if(view3 != null)
        {
            view3.setText(chartentry.getPeak() > 0.0F && chartentry.getPeak() < 1.0F
                    ? formatter.format(Float.valueOf(chartentry.getPeak())).toString()
                    : String.valueOf((int) chartentry.getPeak()));
        }
    }

    @Override
    public void observeData()
    {
        // The label array is read before subscribing and is passed unchanged to loadData; a null
        // array from resources throws.
        String[] stringArray = getResources().getStringArray(ArrayIds.chartLabels);
        Intrinsics.checkNotNullExpressionValue(stringArray, StringDecryptor.decrypt(""));
        // Adapts Function1: the bridge invoke casts the raw argument to a Triple, unpacks it into
        // renderChart and returns Unit.
        final class ResultObserver extends Lambda implements Function1 {
            public ResultObserver() {
                super(1);
            }

            public final void invoke(@NonNull Triple<? extends ArrayList<Entry>, String[], ChartEntry> triple)
            {
                renderChart(triple.getFirst(), triple.getSecond(), triple.getThird());
            }

            @Override
            public Object invoke(Object obj1)
            {
                invoke((Triple) obj1);
                return Unit.INSTANCE;
            }
        }
        // The observer is bound to this activity as lifecycle owner and registered before loadData
        // is called, so a result of that load already has an observer waiting.
        LiveDataUtilsKt.observeEvent(this, getViewModel().getResultLiveData(), new ResultObserver());
        getViewModel().loadData(stringArray);
    }

    @Override
    public View findCachedView(int i) {
        Integer key = Integer.valueOf(i);
        View view = viewCache.get(key);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                viewCache.put(key, view);
            }
        }
        return view;
    }

    @Override
    public void setLabels()
    {
        // Total, average and peak units all use unitDistance, while the count has its own
        // distanceCountUnit; any caption view missing from the layout is skipped.
        TextView view = (TextView) findCachedView(ResourceIds.pageTitle);
        if(view != null)
        {
            view.setText(getString(StringIds.distanceTitle));
        }
        TextView view1 = (TextView) findCachedView(ResourceIds.totalLabel);
        if(view1 != null)
        {
            view1.setText(getString(StringIds.distanceTotalLabel));
        }
        TextView view2 = (TextView) findCachedView(ResourceIds.totalHint);
        if(view2 != null)
        {
            view2.setText(getString(StringIds.distanceTotalHint));
        }
        TextView view3 = (TextView) findCachedView(ResourceIds.totalUnit);
        if(view3 != null)
        {
            view3.setText(getString(StringIds.unitDistance));
        }
        TextView view4 = (TextView) findCachedView(ResourceIds.countLabel);
        if(view4 != null)
        {
            view4.setText(getString(StringIds.distanceCountLabel));
        }
        TextView view5 = (TextView) findCachedView(ResourceIds.countUnit);
        if(view5 != null)
        {
            view5.setText(getString(StringIds.distanceCountUnit));
        }
        TextView view6 = (TextView) findCachedView(ResourceIds.averageLabel);
        if(view6 != null)
        {
            view6.setText(getString(StringIds.distanceAverageLabel));
        }
        TextView view7 = (TextView) findCachedView(ResourceIds.averageUnit);
        if(view7 != null)
        {
            view7.setText(getString(StringIds.unitDistance));
        }
        TextView view8 = (TextView) findCachedView(ResourceIds.peakLabel);
        if(view8 != null)
        {
            view8.setText(getString(StringIds.distancePeakLabel));
        }
        TextView view9 = (TextView) findCachedView(ResourceIds.peakUnit);
        if(view9 != null)
        {
            view9.setText(getString(StringIds.unitDistance));
        }
    }
}
