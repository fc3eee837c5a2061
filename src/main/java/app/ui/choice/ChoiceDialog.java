/*
 * Shows a prize-wheel dialog that cannot be cancelled, built from eight labelled options. Tapping
 * the wheel or the watch button logs an event and calls chooseOption(), which picks the index
 * passed to AutoCycleView.startCycle from a stored timestamp, the withdraw progress and the
 * red-packet flag. When the wheel reports a focus change, the dialog dismisses itself and hands
 * onFinished to the coin channel's reward dialog for index 5, or to its coin reward dialog for any
 * other index. The close button instead ends the dialog, closes the envelope, runs onFinished and
 * marks the reward as shown.
 */
package app.ui.choice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.task.flag.NamedCount;
import app.task.schedule.WithdrawState;
import app.coin.reward.ui.AdLayouts;
import app.coin.reward.ui.AdViewIds;
import app.coin.reward.ui.AppSettings;
import app.core.StringDecryptor;
import app.util.date.DateUtils;
import app.core.ui.widget.dialog.base.BaseDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cdandroid.hzshorcts.R;

import java.util.ArrayList;
import java.util.Random;

import app.chart.AutoCycleView;

public final class ChoiceDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    public final Context context;
    /**
     * Optional action. It runs on close through finishAndCallback, or is passed to the follow-up
     * reward dialog when the wheel stops.
     */
    public final Function0<Unit> onFinished;

    public ImageView closeButton;
    public ImageView watchButton;
    /**
     * The wheel view. If the layout lacks it, chooseOption does nothing and no options are set.
     */
    public AutoCycleView optionList;

    public ChoiceDialog(Context context, Function0<Unit> onFinished) {
        // Passing a new FrameLayout as parent makes View.inflate return that FrameLayout as the
        // dialog content.
        super(context, View.inflate(context, AdLayouts.choiceDialogLayout, new FrameLayout(context)), -1, 0, 0, 24, null);
        this.context = context;
        this.onFinished = onFinished;
    }

    public static final Function0 onFinishedOf(ChoiceDialog choiceDialog) {
        return choiceDialog.onFinished;
    }

    public static final void onCloseClick(ChoiceDialog choiceDialog, View view) {
        Intrinsics.checkNotNullParameter(choiceDialog, StringDecryptor.decrypt(""));
        AnalyticsEvents.logNonBlankEventDefaults(choiceDialog.getContext().getString(R.string.stats_event_wheel_dialog_close_click), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
        // The reward-shown flag is stored only after the dialog is dismissed and onFinished has
        // run.
        choiceDialog.finishAndCallback();
        AppSettings.store.setRewardShown(true);
    }

    public static final void chooseOptionFor(ChoiceDialog choiceDialog) {
        choiceDialog.chooseOption();
    }

    public static final void onWatchClick(ChoiceDialog choiceDialog, View view) {
        Intrinsics.checkNotNullParameter(choiceDialog, StringDecryptor.decrypt(""));
        AnalyticsEvents.logNonBlankEventDefaults(choiceDialog.getContext().getString(R.string.stats_event_wheel_dialog_watch_click), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
        choiceDialog.chooseOption();
    }

    /**
     * Pairs the first eight labels of wheel_prize_labels with fixed counts: 0 at indices 2 and 5,
     * 1 at index 6, and -1 elsewhere. An array with fewer than eight entries throws
     * ArrayIndexOutOfBoundsException.
     */
    public final ArrayList<NamedCount> buildOptions() {
        ArrayList<NamedCount> arrayList = new ArrayList<>();
        String[] labels = context.getResources().getStringArray(R.array.wheel_prize_labels);
        arrayList.add(new NamedCount(labels[0], -1));
        arrayList.add(new NamedCount(labels[1], -1));
        arrayList.add(new NamedCount(labels[2], 0));
        arrayList.add(new NamedCount(labels[3], -1));
        arrayList.add(new NamedCount(labels[4], -1));
        arrayList.add(new NamedCount(labels[5], 0));
        arrayList.add(new NamedCount(labels[6], 1));
        arrayList.add(new NamedCount(labels[7], -1));
        return arrayList;
    }

    public final Context getHostContext() {
        return context;
    }

    public final void chooseOption() {
        int notOpenedToday;
        boolean pickRandom;
        // The value is read from getCoinBalance and treated as a timestamp. openedToday stays true
        // only when it is non-zero and DateUtils.isToday accepts it.
        long firstOpenTime = ChannelHub.getHomeChannel().getCoinBalance();
        boolean openedToday = true;
        if (firstOpenTime == 0 || !DateUtils.isToday(firstOpenTime)) {
            openedToday = false;
        }
        if (!openedToday) {
            notOpenedToday = 1;
        } else {
            notOpenedToday = 0;
        }
        // Stops at 5 only when the value reaches 3000, withdrawal is enabled and the first open was not today;
        // otherwise stops at 2 or 6 at random.
        if (!(Double.parseDouble(WithdrawState.instance.getProgressOrUserValue()) >= 3000.0) || !ChannelHub.getHomeChannel().isRedPacketShown() || notOpenedToday == 0) {
            pickRandom = true;
        } else {
            pickRandom = false;
        }
        // Worked case: progress "3500", red packet shown and a timestamp from yesterday give
        // notOpenedToday 1 and pickRandom false, so the wheel starts at 5. Progress "2999" picks
        // at random: nextInt(2) returning 0 starts at 2, and returning 1 starts at 6. Progress
        // text that is not numeric throws NumberFormatException.
        if (pickRandom) {
            int nextInt = new Random().nextInt(2);
            if (nextInt == 0) {
                AutoCycleView autoCycleView = this.optionList;
                if (autoCycleView != null) {
                    autoCycleView.startCycle(2);
                    return;
                }
                return;
            } else if (nextInt != 1) {
                return;
            } else {
                AutoCycleView autoCycleView2 = this.optionList;
                if (autoCycleView2 != null) {
                    autoCycleView2.startCycle(6);
                    return;
                }
                return;
            }
        }
        AutoCycleView autoCycleView3 = this.optionList;
        if (autoCycleView3 != null) {
            autoCycleView3.startCycle(5);
        }
    }

    /**
     * Order is dismiss, then close the envelope through the ads channel, then run onFinished if it
     * is non-null.
     */
    public final void finishAndCallback() {
        dismiss();
        ChannelHub.getAdsChannel().closeEnvelope();
        Function0<Unit> callback = this.onFinished;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Each view lookup may return null, and each binding is skipped then. The wheel gets its
     * listener before its data.
     */
    public final void bindViews() {
        this.closeButton = findViewById(AdViewIds.closeButtonId);
        this.watchButton = findViewById(AdViewIds.choiceWatchButtonId);
        this.optionList = findViewById(AdViewIds.optionListId);
        ImageView imageView = this.closeButton;
        if (imageView != null) {
            imageView.setOnClickListener((view) -> {
                onCloseClick(ChoiceDialog.this, view);
            });
        }
        ImageView imageView2 = this.watchButton;
        if (imageView2 != null) {
            imageView2.setOnClickListener((view) -> {
                onWatchClick(ChoiceDialog.this, view);
            });
        }
        AutoCycleView optionView = this.optionList;
        if (optionView != null) {
            optionView.setOnItemListener(new AutoCycleView.OnItemListener() {

                @Override
                public void onFocusChanged(int index) {
                    // The dialog closes before the follow-up dialog opens. onFinished is handed on
                    // instead of being called here.
                    ChoiceDialog.this.dismiss();
                    if (index == 5) {
                        ChannelHub.getCoinChannel().showRewardDialog(ChoiceDialog.this.getHostContext(), ChoiceDialog.onFinishedOf(ChoiceDialog.this));
                    } else {
                        ChannelHub.getCoinChannel().showCoinRewardDialog(ChoiceDialog.this.getHostContext(), ChoiceDialog.onFinishedOf(ChoiceDialog.this));
                    }
                }

                @Override
                public void onClick() {
                    // A tap on the wheel logs its own event and then spins the same way as the
                    // watch button.
                    AnalyticsEvents.logNonBlankEventDefaults(getContext().getString(R.string.stats_event_wheel_click), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
                    ChoiceDialog.chooseOptionFor(ChoiceDialog.this);
                }
            });
            optionView.setData(buildOptions());
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Back and outside taps are disabled, and the show event is logged once per creation
        // rather than per show() call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnDismissListener(this);
        bindViews();
        AnalyticsEvents.logEventWithOptionsDefaults(getContext().getString(R.string.stats_event_wheel_dialog_show), null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }

}
