/*
 * Shows a line chart of values delivered by ChartViewModel, plus a detail panel for the selected
 * point. onViewCreated configures the chart, makes the detail layout open a router destination,
 * and subscribes to the view model's chart-data event. Each event carries a Pair of entries and
 * x-axis labels, which applyChartData passes to updateChart. Selecting a point sends its Y value,
 * cut to an int, to showValueDetails, which fills the calories, time and distance texts. The view
 * model is created lazily, and its load is requested from the markDataLoaded and onFragmentVisible
 * callbacks; all view lookups go through a per-view cache that onDestroyView empties.
 */
package app.chart;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.alibaba.android.arouter.launcher.ARouter;
import live.events.LiveDataUtilsKt;
import app.di.FactoryProvider;
import app.ui.fragment.LazyFragment;
import app.core.StringDecryptor;
import com.app.module.steps.JobConfig;
import app.main.tabs.LayoutIds;
import com.app.module.steps.StringIds;
import app.main.tabs.ThemeResources;
import com.app.module.steps.ViewIds;
import app.steps.util.StepConverter;
import com.app.module.steps.viewmodel.ChartViewModel;
import analytics.events.UnitUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ChartFragment extends LazyFragment
{
    /**
     * Maps a view id to the view found for it. getCachedView fills it and clearViewCache empties
     * it, so views from an old view hierarchy are not handed out after onDestroyView.
     */
    public Map<Integer, View> viewCache18 = new LinkedHashMap<>();
    /**
     * Holds the lazy view model; nothing is created until getViewModel first calls getValue.
     */
    public final Lazy viewModel$delegate;

    public ChartFragment()
    {
        // Produces the view model factory on first access. requireContext throws if the fragment
        // is not attached, so the view model must not be read before attachment.
        final class FactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory>
        {
            FactoryProducer()
            {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke()
            {
                FactoryProvider instance = FactoryProvider.INSTANCE;
                Context context = requireContext();
                return instance.createViewModelFactory(context);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // Combines the view model class, a store producer wrapping this fragment and the factory
        // producer into one lazy value; the constructor itself builds no view model.
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ChartViewModel.class), new app.settings.ViewModelStoreProvider(fragmentProvider), factoryProducer);
    }

    public final ChartViewModel getViewModel()
    {
        return (ChartViewModel) viewModel$delegate.getValue();
    }

    /**
     * Fill formatter callback: the filled area under the line reaches down to the left axis
     * minimum, which configureChart sets to 0. The data set and provider arguments are ignored.
     */
    public static final float getAxisMinimum(ChartFragment fragment, ILineDataSet iLineDataSet, LineDataProvider lineDataProvider)
    {
        return ((LineChart) fragment.getCachedView(ViewIds.CHART)).getAxisLeft().getAxisMinimum();
    }

    public static final void onValueSelected(ChartFragment fragment, int value)
    {
        fragment.showValueDetails(value);
    }

    /**
     * Builds a router request with two string extras, one being the detail title resource, and
     * navigates. The clicked view is not used.
     */
    public static final void openDetailRoute(ChartFragment fragment, View view)
    {
        ARouter.getInstance().build(StringDecryptor.decrypt(""))
                .withString(StringDecryptor.decrypt(""), fragment.getString(StringIds.DETAIL_TITLE))
                .withString(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")).navigation();
    }

    /**
     * Receives the Pair contents from the chart-data observer; the list holds the chart entries
     * and labels the x-axis texts.
     */
    public static final void applyChartData(ChartFragment fragment, ArrayList list, String[] labels)
    {
        fragment.updateChart(list, labels);
    }

    /**
     * Does nothing if the chart view cannot be found yet. It runs from onViewCreated after super,
     * when getView is available. Scaling and pinch zoom are off while touch and drag stay on, so
     * points can be selected but not zoomed.
     */
    public final void configureChart()
    {
        LineChart lineChart = (LineChart) getCachedView(ViewIds.CHART);
        if (lineChart != null) {
            lineChart.setDrawGridBackground(false);
            lineChart.setScaleEnabled(false);
            lineChart.setTouchEnabled(true);
            lineChart.setPinchZoom(false);
            lineChart.getDescription().setEnabled(false);
            lineChart.getLegend().setEnabled(false);
            lineChart.setDragEnabled(true);
            lineChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            // With force set to false, the library may pick a label count near 7 that gives round
            // values.
            lineChart.getAxisLeft().setLabelCount(7, false);
            lineChart.getAxisLeft().setAxisMinimum(0.0F);
            lineChart.getAxisLeft().setGridColor(-1);
            lineChart.getAxisLeft().setTextColor(-16777216);
            // Only the left axis shows labels; the right one is hidden.
            lineChart.getAxisRight().setEnabled(false);
            lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            lineChart.getXAxis().setAxisLineColor(ContextCompat.getColor(lineChart.getContext(), ThemeResources.TOOLBAR_ID));
            lineChart.getXAxis().setAxisLineWidth((float) UnitUtils.dpToPx(0.45F));
            lineChart.getXAxis().setDrawGridLines(false);
            // Animates both axes over 1000 ms each.
            lineChart.animateXY(1000, 1000);
        }
    }

    /**
     * Each entry's X value is used by LabelAxisFormatter as an index into axisValues. Both axis
     * formatters are replaced on every call, so new labels take effect even when the data set is
     * reused.
     */
    public final void updateChart(ArrayList<Entry> arrayList, String[] axisValues) {
        LineChart lineChart = (LineChart) getCachedView(ViewIds.CHART);
        XAxis xAxis = null;
        if (lineChart != null) {
            xAxis = lineChart.getXAxis();
        }
        if (xAxis != null) {
            xAxis.setValueFormatter(new LabelAxisFormatter(axisValues));
        }
        lineChart = (LineChart) getCachedView(ViewIds.CHART);
        YAxis yAxis = null;
        if (lineChart != null) {
            yAxis = lineChart.getAxisLeft();
        }
        if (yAxis != null) {
            yAxis.setValueFormatter(new IntegerAxisFormatter());
        }

        // Reuse the existing data set when the chart already has one.
        if (((LineChart) getCachedView(ViewIds.CHART)).getData() != null
                && ((LineData) ((LineChart) getCachedView(ViewIds.CHART)).getData()).getDataSetCount() > 0) {
            // Only the first data set is updated. notifyDataChanged recomputes the data's min and
            // max, and the chart's notifyDataSetChanged then recalculates the axes; without both
            // steps the old ranges would stay.
            LineDataSet lineDataSet = (LineDataSet) ((LineData) ((LineChart) getCachedView(ViewIds.CHART)).getData()).getDataSetByIndex(0);
            lineDataSet.setValues(arrayList);
            lineChart = (LineChart) getCachedView(ViewIds.CHART);
            if (lineChart != null) {
                LineData data2 = (LineData) lineChart.getData();
                if (data2 != null) {
                    data2.notifyDataChanged();
                }
            }
            lineChart = (LineChart) getCachedView(ViewIds.CHART);
            if (lineChart != null) {
                lineChart.notifyDataSetChanged();
            }
        } else {
            // First load: builds and styles a new data set with a bezier line, circles at each
            // point and a filled area.
            LineDataSet lineDataSet = new LineDataSet(arrayList, StringDecryptor.decrypt(""));
            lineDataSet.setDrawIcons(false);
            lineDataSet.setColor(-16741633);
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            lineDataSet.setCircleColor(-16741633);
            lineDataSet.setCircleRadius((float) UnitUtils.dpToPx(2.0F));
            lineDataSet.setLineWidth((float) UnitUtils.dpToPx(1.5F));
            lineDataSet.setFillColor(1275115516);
            lineDataSet.setDrawFilled(true);
            // getActivity is null when the fragment is detached; the fill drawable is then set to
            // null.
            FragmentActivity activity = getActivity();
            Drawable drawable = null;
            if (activity != null) {
                drawable = ContextCompat.getDrawable(activity, JobConfig.ACCENT_COLOR);
            }
            lineDataSet.setFillDrawable(drawable);
            lineDataSet.setFillFormatter((dataSetYes, iLineDataProvider) -> getAxisMinimum(this, dataSetYes, iLineDataProvider));
            // Values drawn above the points appear as whole numbers.
            lineDataSet.setValueFormatter(new IntValueFormatter());
            lineChart = (LineChart) getCachedView(ViewIds.CHART);
            if (lineChart != null) {
                LineData lineData = new LineData((ILineDataSet) lineDataSet);
                lineData.setValueTextSize(9.0F);
                // Value labels use text size 9.
                lineChart.setData(lineData);
            }
        }
        lineChart = (LineChart) getCachedView(ViewIds.CHART);
        if (lineChart != null) {
            // The listener is set again on every update and replaces the previous one.
            lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onNothingSelected() {
                }

                @Override
                public void onValueSelected(Entry entryV, Highlight highlightV) {
                    // A selected Y value is truncated toward zero, so 125.8 becomes 125. A null
                    // entry gives 0.
                    ChartFragment.onValueSelected(ChartFragment.this, entryV != null ? (int) entryV.getY() : 0);
                }
            });
            // Forces a redraw with the new data and formatters.
            lineChart.invalidate();
        }
    }

    /**
     * The same int drives the calories text, the time parts and the distance text through
     * StepConverter. Each format string gets one float argument; Arrays.copyOf only produces the
     * one-element varargs array.
     */
    public final void showValueDetails(int secondsV) {
        TextView textView = (TextView) getCachedView(ViewIds.CALORIES_TEXT);
        String format = String.format(getString(com.cdandroid.hzshorcts.R.string.step_kcal_format), Arrays.copyOf(new Object[]{Float.valueOf(StepConverter.Companion.caloriesFor(secondsV))}, 1));
        textView.setText(format);

        StepConverter.TimeParts stepConverter = StepConverter.Companion.toTimeParts(secondsV);
        int i = stepConverter.getHours();
        int i2 = stepConverter.getMinutes();
        int i3 = stepConverter.getSeconds();
        TextView textView2 = (TextView) getCachedView(ViewIds.TIME_TEXT);

        // A zero part is shown as a fixed placeholder instead of "0".
        StringBuilder builder = new StringBuilder();
        // Parts are not zero-padded. For example, 0 hours, 5 minutes and 0 seconds give the
        // placeholder, "5" and the placeholder, joined by colons.
        builder.append(i == 0 ? StringDecryptor.decrypt("") : String.valueOf(i)).append(':');
        builder.append(i2 == 0 ? StringDecryptor.decrypt("") : String.valueOf(i2)).append(':');
        builder.append(i3 == 0 ? StringDecryptor.decrypt("") : String.valueOf(i3));
        String text = builder.toString();

        textView2.setText(text);
        TextView textView3 = (TextView) getCachedView(ViewIds.DISTANCE_TEXT);
        String format2 = String.format(getString(com.cdandroid.hzshorcts.R.string.step_km_format), Arrays.copyOf(new Object[]{Float.valueOf(StepConverter.Companion.distanceFor(secondsV))}, 1));
        textView3.setText(format2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views so that a later view hierarchy is looked up fresh.
        clearViewCache();
    }

    @Override
    public int getLayoutId()
    {
        return LayoutIds.LAYOUT_ID;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void markDataLoaded() {
        // Load is requested here and also in onFragmentVisible, so both callbacks can trigger it.
        super.markDataLoaded();
        getViewModel().load();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        getViewModel().load();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureChart();
        // The click listener is attached only if the detail layout exists in the inflated view.
        LinearLayout linearLayout = (LinearLayout) getCachedView(ViewIds.DETAIL_LAYOUT);

        if (linearLayout != null) {
            linearLayout.setOnClickListener(view2 -> openDetailRoute(this, view2));
        }

        // Kotlin Function1 adapter: invoke casts its argument to a Pair, forwards it, and returns
        // Unit.
        final class ChartDataObserver extends Lambda implements Function1 {
            ChartDataObserver() {
                super(1);
            }

            public final void accept(Pair<? extends ArrayList<Entry>, String[]> pair) {
                applyChartData(ChartFragment.this, pair.getFirst(), pair.getSecond());
            }

            @Override
            public Object invoke(Object obj) {
                accept((Pair) obj);
                return Unit.INSTANCE;
            }
        }
        // This fragment is passed as the owner of the observation of the view model's chart data.
        LiveDataUtilsKt.observeEvent(this, getViewModel().getChartData(), new ChartDataObserver());
    }

    /**
     * Looks in the cache first. On a miss it calls findViewById on the root view. Only non-null
     * results are cached, so an id that is not found is searched again on each call. Returns null
     * when there is no root view or no matching id.
     */
    public View getCachedView(int resId) {
        View view_vl;
        view_vl = viewCache18.get(resId);
        View view_l = null;
        if (view_vl == null) {
            View view = getView();
            if (view != null) {
                view_l = view.findViewById(resId);
            }
            if (view_l != null) {
                viewCache18.put(resId, view_l);
                view_vl = view_l;
            }
        }
        return view_vl;
    }

    @Override
    public void clearViewCache() {
        viewCache18.clear();
    }
}
