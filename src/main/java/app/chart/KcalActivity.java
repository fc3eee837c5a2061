/*
 * Shows a kcal chart screen whose KcalViewModel is created lazily, using this activity's
 * ViewModelStore and a factory from FactoryProvider. observeData reads the chartLabels array,
 * subscribes to result events and then asks the view model to load data for those labels; each
 * event's entries, labels and ChartEntry summary go to renderChart. showData, setLabels and
 * formatValue fill the values, captions and labels with kcal strings, and every fractional value
 * is passed through one shared formatter.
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
import app.modules.stepcount.main.chart.kcal.KcalViewModel;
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
@Route(path = "/dscofikwd/KcalActivity")
public final class KcalActivity extends BaseActivity {

    /**
     * Used for every kcal number, both in showData and in formatValue, so all values share its
     * pattern whatever their size.
     */
    public final DecimalFormat formatter = new DecimalFormat(StringDecryptor.decrypt(""));
    @NonNull
    public final Lazy viewModel$delegate;

    /**
     * Views already found by findCachedView, keyed by resource id; only non-null results are
     * stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public KcalActivity() {
        // Runs only when the view model is first resolved, and passes this activity to
        // FactoryProvider.
        final class FactoryProducer extends Lambda<ViewModelProvider.Factory>
                implements Function0<ViewModelProvider.Factory> {
            public FactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                return FactoryProvider.INSTANCE.createViewModelFactory(KcalActivity.this);
            }
        }
        // ViewModelLazy builds the KcalViewModel on the first getValue and caches it, so every
        // getViewModel call after that returns the same instance.
        viewModel$delegate =
            new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(KcalViewModel.class),
                new KcalViewModelStore(this),
                new FactoryProducer()
            );
    }

    @NonNull
    public final KcalViewModel getViewModel()
    {
        return (KcalViewModel)viewModel$delegate.getValue();
    }

    @Override
    @NonNull
    public String formatValue(final float num1, float num2)
    {
        String obj;
        // Returns an empty string unless num1 is positive and at least num2: (250, 100) gives the
        // formatter's output for 250 followed by the unitKcal string, while (0, 0) and (50, 80)
        // give "".
        if(num1 > 0.0F && num1 >= num2)
        {
            StringBuilder stringbuilder = new StringBuilder();
            obj = formatter.format(Float.valueOf(num1));
            stringbuilder.append(obj).append(getString(StringIds.unitKcal));
            obj = stringbuilder.toString();
        } else
        {
            obj = "";
        }
        return obj;
    }

    @Override
    public void showData(@NonNull ChartEntry chartentry)
    {
        // A null chartentry is rejected with an exception before any view is touched.
        Intrinsics.checkNotNullParameter(chartentry, StringDecryptor.decrypt(""));
        TextView view = (TextView) findCachedView(ResourceIds.totalValue);
        if(view != null)
        {
            // Total, average and peak have no truncation branch here; every value goes through
            // formatter, so only its pattern decides how fractions appear.
            view.setText(formatter.format(Float.valueOf(chartentry.getTotal())).toString());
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
            view2.setText(formatter.format(Float.valueOf(chartentry.getAverage())).toString());
        }
        TextView view3 = (TextView) findCachedView(ResourceIds.peakValue);
        if(view3 != null)
        {
            view3.setText(formatter.format(Float.valueOf(chartentry.getPeak())).toString());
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
            public Object invoke(Object obj)
            {
                invoke((Triple) obj);
                return Unit.INSTANCE;
            }
        }
        // The observer is bound to this activity as lifecycle owner and registered before the load
        // starts.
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
        // Total, average and peak units all use unitKcal, while the count has its own
        // kcalCountUnit; any caption view missing from the layout is skipped.
        TextView view = (TextView) findCachedView(ResourceIds.pageTitle);
        if(view != null)
        {
            view.setText(getString(StringIds.kcalTitle));
        }
        TextView view1 = (TextView) findCachedView(ResourceIds.totalLabel);
        if(view1 != null)
        {
            view1.setText(getString(StringIds.kcalTotalLabel));
        }
        TextView view2 = (TextView) findCachedView(ResourceIds.totalHint);
        if(view2 != null)
        {
            view2.setText(getString(StringIds.kcalTotalHint));
        }
        TextView view3 = (TextView) findCachedView(ResourceIds.totalUnit);
        if(view3 != null)
        {
            view3.setText(getString(StringIds.unitKcal));
        }
        TextView view4 = (TextView) findCachedView(ResourceIds.countLabel);
        if(view4 != null)
        {
            view4.setText(getString(StringIds.kcalCountLabel));
        }
        TextView view5 = (TextView) findCachedView(ResourceIds.countUnit);
        if(view5 != null)
        {
            view5.setText(getString(StringIds.kcalCountUnit));
        }
        TextView view6 = (TextView) findCachedView(ResourceIds.averageLabel);
        if(view6 != null)
        {
            view6.setText(getString(StringIds.kcalAverageLabel));
        }
        TextView view7 = (TextView) findCachedView(ResourceIds.averageUnit);
        if(view7 != null)
        {
            view7.setText(getString(StringIds.unitKcal));
        }
        TextView view8 = (TextView) findCachedView(ResourceIds.peakLabel);
        if(view8 != null)
        {
            view8.setText(getString(StringIds.kcalPeakLabel));
        }
        TextView view9 = (TextView) findCachedView(ResourceIds.peakUnit);
        if(view9 != null)
        {
            view9.setText(getString(StringIds.unitKcal));
        }
    }
}
