/*
 * Drives a home screen that shows today's step count, a seven-day line chart, calorie, distance
 * and walking-time figures, and a ring showing progress toward a step goal. onViewCreated seeds
 * seven random daily values and configures the chart; onResume and each step-count event then run
 * refreshWeekChart, which writes today's live count into the last slot, animates the count text,
 * refreshes the derived figures and redraws the chart. Views are looked up through findCachedView
 * and kept in viewCache10 until onDestroyView clears it. The goal starts at 5000, is reloaded
 * after setup and can change through goal events, each time recomputing the progress percentage.
 */
package app.home.ui;

import kotlin.jvm.internal.Ref;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import chart.StepProgressView;

import com.alibaba.android.arouter.launcher.ARouter;
import analytics.events.ChannelHub;
import analytics.events.UnitUtils;
import app.task.marker.Marker2;
import app.task.key.TripleKey;
import app.ui.fragment.BaseFragment;
import app.core.StringDecryptor;
import app.main.tabs.LayoutIds;
import app.main.tabs.ResourceIds;
import app.main.tabs.ThemeResources;
import app.steps.dialog.ConfirmDialog;
import app.steps.dialog.CountdownDialog;
import app.steps.dialog.LimitDialog;
import app.steps.dialog.LimitDialogCompact;
import app.steps.util.StepConverter;
import view.item.TaskItemView;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.LineChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.text.StringsKt;
import kotlin.ranges.RangesKt;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
/**
 * 首页 Fragment
 */
public final class HomeFragment extends BaseFragment {

    /**
     * Seven daily step values, oldest at index 0 and today at index 6; the 7 is only the initial
     * capacity, so entries exist only once onViewCreated adds them.
     */
    public final ArrayList<Float> weeklyValues = new ArrayList<>(7);
    /**
     * Ring animation currently running, if any; replaced on each new percentage and released in
     * onDestroyView.
     */
    public ValueAnimator progressAnimator;
    /**
     * Maps resource ids to found views; cleared when the view is destroyed so a recreated layout
     * is not served views from the old one.
     */
    public Map<Integer, View> viewCache10;
    /**
     * Step target used as the divisor for the progress percentage; 5000 until loadStepGoal or a
     * goal event sets it.
     */
    public int stepGoal;
    /**
     * Last percentage animated; it starts at 0, so a zero percentage is never animated, and
     * repeats of the same value are skipped.
     */
    public int lastPercent;
    /**
     * Single animator for the count text, running from 0 to 100 as a float and reused across
     * refreshes.
     */
    public final ValueAnimator walkAnimator;

    /**
     * Attaches a click handler to each view that is present and skips any that are missing, then
     * picks the meal item's description text from the splash channel state.
     */
    public final void bindClicks() {
        TaskItemView clSign = (TaskItemView) this.findCachedView(ResourceIds.home_white_day_night_sign);
        if (clSign != null) {
            clSign.setOnClickListener(v -> showSignDialog(this, v));
        }

        TaskItemView clWater = (TaskItemView) this.findCachedView(ResourceIds.home_white_drink_water);
        if (clWater != null) {
            clWater.setOnClickListener(v -> showWaterDialog(this, v));
        }

        ImageView imgHead = (ImageView) this.findCachedView(ResourceIds.img_head);
        if (imgHead != null) {
            imgHead.setOnClickListener(HomeFragment::onHeadClick);
        }

        TaskItemView clEat = (TaskItemView) this.findCachedView(ResourceIds.home_white_eat);
        if (clEat != null) {
            clEat.setOnClickListener(v -> showEatDialog(this, v));
        }

        TaskItemView clSport = (TaskItemView) this.findCachedView(ResourceIds.home_white_sport);
        if (clSport != null) {
            clSport.setOnClickListener(v -> showSportDialog(this, v));
        }

        ConstraintLayout clCountDown = (ConstraintLayout) this.findCachedView(ResourceIds.layout_count_down);
        if (clCountDown != null) {
            clCountDown.setOnClickListener(HomeFragment::openCountDown);
        }

        TextView tvHomeRecord = (TextView) this.findCachedView(ResourceIds.tv_home_record);
        if (tvHomeRecord != null) {
            tvHomeRecord.setOnClickListener(HomeFragment::openRecordPage);
        }

        ConstraintLayout clCalendar = (ConstraintLayout) this.findCachedView(ResourceIds.layout_calendar);
        if (clCalendar != null) {
            clCalendar.setOnClickListener(HomeFragment::openCalendar);
        }

        ConstraintLayout clKalConsume = (ConstraintLayout) this.findCachedView(ResourceIds.layout_kal_consume);
        if (clKalConsume != null) {
            clKalConsume.setOnClickListener(HomeFragment::openCalorieDetail);
        }

        ConstraintLayout clWalkDistance = (ConstraintLayout) this.findCachedView(ResourceIds.layout_walk_distance);
        if (clWalkDistance != null) {
            clWalkDistance.setOnClickListener(HomeFragment::openWalkDistance);
        }

        // Three cases: privacy not yet agreed, an ad loaded or splash shown, or neither; each
        // yields a different decrypted text.
        String eatText;
        if (!ChannelHub.getSplashChannel().isPrivacyAgreed()) {
            eatText = StringDecryptor.decrypt("");
        } else if (ChannelHub.getSplashChannel().isAdLoaded() || ChannelHub.getSplashChannel().isSplashShown()) {
            eatText = StringDecryptor.decrypt("");
        } else {
            eatText = StringDecryptor.decrypt("");
        }

        // Same id as clEat, so the cache hands back the same view instance.
        TaskItemView eat = (TaskItemView) this.findCachedView(ResourceIds.home_white_eat);
        if (eat != null) {
            eat.setItemtaskDesc(new SpannableString(eatText));
        }
    }

    // 按 id 查找视图，找到后缓存
    public View findCachedView(int resourceId) {
        Map<Integer, View> viewCache = this.viewCache10;
        View view = viewCache.get(resourceId);
        // Only non-null lookups are cached, so a view that is absent now is searched again on the
        // next call; null comes back when there is no root view yet or the id is not in it.
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(resourceId);
                if (view != null) {
                    viewCache.put(resourceId, view);
                    return view;
                }
            }

            view = null;
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        // Must run when the view is destroyed; otherwise cached views would outlive their layout.
        this.viewCache10.clear();
    }

    /**
     * Pulls today's count from the step channel, animates the shown number toward it, updates the
     * derived figures, stores it as today's chart point and then rebuilds or refreshes the chart.
     */
    public final void refreshWeekChart() {
        int steps = ChannelHub.getStepCounterChannel().getStepCount();
        this.animateWalkCount(steps);
        this.updateCalorieViews(steps);

        // Requires the seven entries added in onViewCreated; index 6 is today, matching the last
        // date label.
        this.weeklyValues.set(6, (float) steps);
        ArrayList<Entry> xVals = new ArrayList<>();
        String[] dateLabels = this.buildDateLabels();

        int count = dateLabels.length;
        // Each entry's x is its index 0..6, which the x-axis formatter maps back to the date label
        // at that index.
        for (int i = 0; i < count; ++i) {
            Float value = weeklyValues.get(i);
            float yVal = value.floatValue();
            xVals.add(new Entry(i, yVal));
        }

        LineChart chart = (LineChart) this.findCachedView(ResourceIds.line_chart);
        if (chart != null) {
            chart.getXAxis().setValueFormatter(new app.chart.LabelAxisFormatter(dateLabels));
            chart.getAxisLeft().setValueFormatter(new StepAxisFormatter());
            // When a dataset already exists, its values are swapped in place and both the data and
            // the chart are notified, so the styling set on the first build stays; otherwise a new
            // styled dataset is built.
            if (chart.getData() != null && ((LineData) chart.getData()).getDataSetCount() > 0) {
                ILineDataSet dataSet = ((LineData) chart.getData()).getDataSetByIndex(0);
                ((LineDataSet) dataSet).setValues(xVals);
                ((LineData) chart.getData()).notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                LineDataSet set1 = new LineDataSet(xVals, StringDecryptor.decrypt(""));
                set1.setDrawIcons(false);
                // Fixed ARGB colours for the line and points; the radius and width are converted
                // from dp so they scale with screen density.
                set1.setColor(-44514);
                set1.setMode(LineDataSet.Mode.LINEAR);
                set1.setCircleColor(-44513);
                set1.setDrawCircleHole(false);
                set1.setCircleRadius((float) UnitUtils.dpToPx(1.5F));
                set1.setLineWidth((float) UnitUtils.dpToPx(1.0F));
                set1.setValueFormatter(new IntValueFormatter());
                LineData data = new LineData(set1);
                data.setValueTextSize(9.0F);
                chart.setData(data);
            }

            // Reattached on each refresh; tapping a point feeds its y value (a step count) into
            // the derived figures, and a null entry gives 0.
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onNothingSelected() {
                }

                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    applyCalorie(HomeFragment.this, e != null ? (int) e.getY() : 0);
                }
            });
            // invalidate forces a redraw with the new values.
            chart.invalidate();
        }
    }

    // 最近 7 天的日期标签，最后一项为今天
    public final String[] buildDateLabels() {
        String[] days = new String[7];
        // The pattern comes from a string resource and is formatted in the device's default
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat(getString(com.cdandroid.hzshorcts.R.string.step_chart_date_format), Locale.getDefault());

        for (int i = 0; i < 7; ++i) {
            Calendar cal = Calendar.getInstance();
            // Calendar field 5 is DAY_OF_MONTH, so each pass steps back i days from now; i = 0
            // fills index 6 with today and i = 6 fills index 0 with six days ago.
            cal.add(5, -i);
            days[6 - i] = sdf.format(cal.getTime());
        }

        return days;
    }

    /**
     * Static bridge for the chart listener that routes a selected point's value into
     * updateCalorieViews.
     */
    public static final void applyCalorie(HomeFragment fragment, int calorie) {
        fragment.updateCalorieViews(calorie);
    }

    /**
     * Fills the calorie, walking-time and distance views from one step count through
     * StepConverter, then recomputes the ring percentage, which reads the live count rather than
     * this argument.
     */
    public final void updateCalorieViews(int calorie) {
        TextView tvCalorie = (TextView) this.findCachedView(ResourceIds.home_white_tv_calorie);
        Object[] calorieArgs = new Object[]{StepConverter.Companion.caloriesFor(calorie)};
        String calorieText = String.format(getString(com.cdandroid.hzshorcts.R.string.step_kcal_format), Arrays.copyOf(calorieArgs, calorieArgs.length));
        tvCalorie.setText(calorieText);
        StepConverter.TimeParts timeParts = StepConverter.Companion.toTimeParts(calorie);
        int hours = timeParts.getHours();
        int minutes = timeParts.getMinutes();
        int seconds = timeParts.getSeconds();
        TextView tvTime = (TextView) this.findCachedView(ResourceIds.tv_walk_time);
        if (tvTime != null) {
            // Builds hours:minutes:seconds without padding, and a zero part is replaced by a
            // decrypted string; e.g. 1 h 5 min 30 s gives "1:5:30".
            tvTime.setText(new StringBuilder().append(hours == 0 ? StringDecryptor.decrypt("") : String.valueOf(hours)).append(':').append(minutes == 0 ? StringDecryptor.decrypt("") : String.valueOf(minutes)).append(':').append(seconds == 0 ? StringDecryptor.decrypt("") : String.valueOf(seconds)).toString());
        }

        TextView tvKm = (TextView) this.findCachedView(ResourceIds.home_white_tv_km);
        // Both distance views and both calorie views show the same value from the same format
        // resource.
        Object[] kmArgs = new Object[]{StepConverter.Companion.distanceFor(calorie)};
        String kmText = String.format(getString(com.cdandroid.hzshorcts.R.string.step_km_format), Arrays.copyOf(kmArgs, kmArgs.length));
        tvKm.setText(kmText);
        TextView tvDistance = (TextView) this.findCachedView(ResourceIds.tv_walk_distance);
        String stepText;
        if (tvDistance != null) {
            Object[] distanceArgs = new Object[]{StepConverter.Companion.distanceFor(calorie)};
            stepText = String.format(getString(com.cdandroid.hzshorcts.R.string.step_km_format), Arrays.copyOf(distanceArgs, distanceArgs.length));
            tvDistance.setText(stepText);
        }

        TextView tvKalConsume = (TextView) this.findCachedView(ResourceIds.tv_kal_consume);
        if (tvKalConsume != null) {
            Object[] consumeArgs = new Object[]{StepConverter.Companion.caloriesFor(calorie)};
            stepText = String.format(getString(com.cdandroid.hzshorcts.R.string.step_kcal_format), Arrays.copyOf(consumeArgs, consumeArgs.length));
            tvKalConsume.setText(stepText);
        }

        this.updateProgressPercent();
    }

    // 从当前显示的步数动画递增到最新步数
    public final void animateWalkCount(int walkCount) {
        // Boxed so the animation listener can read the start value after this method returns.
        final Ref.IntRef startCount = new Ref.IntRef();
        int currentWalkCount;
        // The start value is parsed from the text on screen; text that is missing or not an
        // integer gives -1, and then nothing is animated.
        try {
            TextView tvWalkNum = (TextView) this.findCachedView(ResourceIds.tv_walk_num);
            String currentWalkNumStr = String.valueOf(tvWalkNum != null ? tvWalkNum.getText() : null);
            Integer parsed = StringsKt.toIntOrNull(currentWalkNumStr);
            if (parsed != null) {
                currentWalkCount = parsed;
            } else {
                currentWalkCount = -1;
            }
        } catch (Exception e) {
            currentWalkCount = -1;
        }

        startCount.element = currentWalkCount;
        if (currentWalkCount == -1) {
            return;
        }
        if (currentWalkCount == walkCount) {
            return;
        }

        // Only increases animate; a lower new count leaves the shown text unchanged.
        int distance = walkCount - currentWalkCount;
        if (distance <= 0) {
            return;
        }
        // A gap of exactly one is written directly, e.g. 120 shown and 121 new sets "121" without
        // animating.
        if (++currentWalkCount == walkCount) {
            TextView tvWalkNum = (TextView) this.findCachedView(ResourceIds.tv_walk_num);
            if (tvWalkNum != null) {
                tvWalkNum.setText(String.valueOf(walkCount));
            }

            return;
        }

        // Old listeners are removed first so only this call's gap and start value drive the text;
        // the count animates over 2.7 seconds.
        this.walkAnimator.removeAllUpdateListeners();
        this.walkAnimator.setDuration(2700L);
        this.walkAnimator.start();
        this.walkAnimator.addUpdateListener(it -> updateWalkCount(distance, this, startCount, it));
    }

    /**
     * Runs once the view exists. It stores the root view, configures the chart's look and
     * interaction, binds clicks, and posts the goal load to the root view so it runs later on the
     * main thread rather than inside setup.
     */
    public final void setupChart() {
        this.setRootView(this.getView());
        LineChart chart = (LineChart) this.findCachedView(ResourceIds.line_chart);
        if (chart != null) {
            chart.setDrawGridBackground(false);
            chart.setScaleEnabled(false);
            chart.setTouchEnabled(true);
            chart.setPinchZoom(false);
            chart.getDescription().setEnabled(false);
            chart.getLegend().setEnabled(false);
            chart.setDragEnabled(true);
            chart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            // The left axis starts at 0 with about seven labels, and the right axis is hidden so
            // steps show on one side only.
            chart.getAxisLeft().setLabelCount(7, false);
            chart.getAxisLeft().setAxisMinimum(0.0F);
            chart.getAxisLeft().setGridColor(-1);
            chart.getAxisLeft().setTextColor(-16777216);
            chart.getAxisRight().setEnabled(false);
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            AxisBase xAxisObj = chart.getXAxis();
            // The axis line colour stays 0 when the fragment has no activity to read the theme
            // colour from.
            int color = 0;
            Activity activity = this.getActivity();
            if (activity != null) {
                Resources res = activity.getResources();
                if (res != null) {
                    color = res.getColor(ThemeResources.TITLE_TEXT);
                }
            }
            xAxisObj.setAxisLineColor(color);
            chart.getXAxis().setAxisLineWidth((float) UnitUtils.dpToPx(0.45F));
            chart.getXAxis().setDrawGridLines(false);
            chart.animateXY(1000, 1000);
        }

        this.bindClicks();
        View rootView = this.getRootView();
        if (rootView != null) {
            rootView.post(new Runnable() {
                public final void run() {
                    loadStepGoal(HomeFragment.this);
                }
            });
        }

    }

    public final void updateProgressPercent() {
        int currentSteps = ChannelHub.getStepCounterChannel().getStepCount();
        // Integer percentage of the goal from the live count, e.g. 2500 steps with a goal of 5000
        // gives 50; the ring re-animates only when that number changes.
        int percent = currentSteps * 100 / this.stepGoal;
        if (percent != this.lastPercent) {
            this.lastPercent = percent;
            this.animateProgress(percent);
        }

    }

    /**
     * Cancels any running ring animation, then animates from 0 up to the new percentage over 1.5
     * seconds, so each change replays from empty.
     */
    public final void animateProgress(int percent) {
        ValueAnimator previous = this.progressAnimator;
        if (previous != null) {
            previous.cancel();
        }

        this.progressAnimator = null;
        ValueAnimator created = ValueAnimator.ofInt(0, percent);
        this.progressAnimator = created;
        if (created != null) {
            created.addUpdateListener(it -> updateRingProgress(this, it));
        }

        ValueAnimator animator = this.progressAnimator;
        if (animator != null) {
            animator.setDuration(1500L);
        }

        animator = this.progressAnimator;
        if (animator != null) {
            animator.start();
        }

    }

    @Override
    public void onDestroyView() {
        // Drops the root view, ends and releases the ring animator, then clears cached views so
        // none refer to the destroyed layout.
        super.onDestroyView();
        this.setRootView((View) null);
        ValueAnimator animator = this.progressAnimator;
        if (animator != null) {
            animator.end();
        }

        this.progressAnimator = null;
        this.clearViewCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The count animator lives as long as the fragment, so it is stopped on detach rather than
        // with the view.
        ValueAnimator animator = this.walkAnimator;
        if (animator != null) {
            animator.cancel();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshWeekChart();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so step and goal events that arrive while
        // stopped are not received; the refresh in onResume follows registration.
        EventBus.getDefault().register(this);
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public final void onStepsCountRefreshedEvent(Marker2 event) {
        // Any step-count refresh event rebuilds the chart and figures on the main thread.
        this.refreshWeekChart();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public final void onTargetEvent(TripleKey event) {
        // The event's first value becomes the new goal, and the goal label and ring percentage are
        // updated to match.
        this.stepGoal = event.getFirst();
        TextView tvWalkNumFix = (TextView) this.findCachedView(ResourceIds.tv_walk_num_fix);
        if (tvWalkNumFix != null) {
            tvWalkNumFix.setText("" + this.stepGoal);
        }

        this.updateProgressPercent();
    }

    public static final void openRecordPage(View it) {
        // Opens the route named by a string resource, passing the int 1 under a decrypted key.
        ARouter.getInstance().build(it.getContext().getString(com.cdandroid.hzshorcts.R.string.health_route)).withInt(StringDecryptor.decrypt(""), 1).navigation();
    }

    /**
     * Frame handler for walkAnimator. Its value runs from 0 to 100, so the text shows the start
     * plus that fraction of the gap, e.g. start 100, gap 200, value 50 shows 200.
     */
    public static final void updateWalkCount(int distance, HomeFragment fragment, Ref.IntRef startCount, ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        // The cast truncates, so partial steps are dropped on each frame.
        int dd = (int) (((Float) animatedValue / 100.0F) * (float) distance);
        TextView tvWalkNum = (TextView) fragment.findCachedView(ResourceIds.tv_walk_num);
        if (tvWalkNum != null) {
            tvWalkNum.setText(String.valueOf(startCount.element + dd));
        }
    }

    /**
     * Each task tile opens its own dialog on the host activity.
     */
    public static final void showSignDialog(HomeFragment fragment, View v) {
        (new ConfirmDialog(fragment.getHostActivity())).show();
    }

    public static final void showWaterDialog(HomeFragment fragment, View v) {
        (new CountdownDialog(fragment.getHostActivity())).show();
    }

    public static final void onHeadClick(View it) {
    }

    public static final void showSportDialog(HomeFragment fragment, View v) {
        (new LimitDialogCompact(fragment.getHostActivity())).show();
    }

    public static final void openCountDown(View it) {
        ARouter.getInstance().build(it.getContext().getString(com.cdandroid.hzshorcts.R.string.target_route)).navigation();
    }

    public static final void showEatDialog(HomeFragment fragment, View v) {
        (new LimitDialog(fragment.getHostActivity())).show();
    }

    /**
     * Frame handler for the ring; ofInt yields Integer values, which are written to the progress
     * view if it is present.
     */
    public static final void updateRingProgress(HomeFragment fragment, ValueAnimator it) {
        Object animatedValue;
        if (it != null) {
            animatedValue = it.getAnimatedValue();
        } else {
            animatedValue = null;
        }

        if (animatedValue instanceof Integer) {
            StepProgressView rv = (StepProgressView) fragment.findCachedView(ResourceIds.step_progress);
            if (rv != null) {
                rv.setProgress(((Integer) animatedValue).intValue());
            }
        }
    }

    public static final void loadStepGoal(final HomeFragment fragment) {
        // Reads the stored goal from ChannelHub.getWpChannel(), shows it and recomputes the ring;
        // setupChart posts this call so it runs after setup.
        fragment.stepGoal = ChannelHub.getWpChannel().getStepGoal();
        TextView tvWalkNumFix = (TextView) fragment.findCachedView(ResourceIds.tv_walk_num_fix);
        if (tvWalkNumFix != null) {
            tvWalkNumFix.setText("" + fragment.stepGoal);
        }

        fragment.updateProgressPercent();
    }

    public static final void openCalorieDetail(View it) {
        // Routes come from string resources, so changing a destination means changing the
        // resource.
        ARouter.getInstance().build(it.getContext().getString(com.cdandroid.hzshorcts.R.string.kcal_route)).navigation();
    }

    public static final void openCalendar(View it) {
        ARouter.getInstance().build(it.getContext().getString(com.cdandroid.hzshorcts.R.string.calendar_route)).navigation();
    }

    public static final void openWalkDistance(View it) {
        ARouter.getInstance().build(it.getContext().getString(com.cdandroid.hzshorcts.R.string.distance_route)).navigation();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Seeds seven values, each an integer from 300 to 500 inclusive, before setupChart;
        // refreshWeekChart later overwrites only index 6.
        for (int i = 0; i < 7; ++i) {
            float newVal = RangesKt.random(new IntRange(300, 500), Random.Default);
            this.weeklyValues.add(newVal);
        }

        this.setupChart();
    }

    public HomeFragment() {
        super();
        // The goal defaults to 5000, and the count animator is created here once and reused for
        // the fragment's lifetime.
        this.stepGoal = 5000;
        this.viewCache10 = new LinkedHashMap<>();
        this.walkAnimator = ValueAnimator.ofFloat(0.0F, 100.0F);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_home;
    }
}
