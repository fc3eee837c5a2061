/*
 * Lifecycle callbacks for the lottery ad started by WithdrawFragment.showWithdrawDialog, tied to
 * one dialog and the fragment that showed it. When the ad starts, the fragment's progress dialog
 * is replaced by a banner loading view. An ad event dispatches a coin reward and removes that
 * banner. Low memory, stop, destroy and event all dismiss the held dialog; the remaining overrides
 * only call super.
 */
package app.promotion.ui;

import app.core.activity.callback.ActivityCallbacks;
import app.core.ui.widget.dialog.base.BaseDialog;
import com.app.feature.withdraw.WithdrawPlacements;

import android.app.Dialog;
import android.content.Context;

public final class WithdrawDialogListener extends ActivityCallbacks {
    public final Dialog dialog;
    public final WithdrawFragment fragment;

    public WithdrawDialogListener(Dialog dialog, WithdrawFragment fragment) {
        super();
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.dialog.dismiss();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onEvent(String placement, String value) {
        super.onEvent(placement, value);
        // The dialog is dismissed before the reward countdown opens. The reward is skipped when
        // the fragment has no context, but launchWithdrawPage still removes the banner view.
        this.dialog.dismiss();
        Context context = this.fragment.getContext();
        if (context != null) {
            // The ad's placement and value arguments become the countdown's amount and label, and
            // the countdown uses the reward placement from WithdrawPlacements.
            WithdrawFragment.access$dispatchCoinReward(this.fragment, context, placement, value,
                    WithdrawPlacements.instance.getRewardPlacement());
        }
        WithdrawFragment.access$launchWithdrawPage(this.fragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The progress dialog shown just before showLottery is dismissed once the ad actually
        // starts. createLoadingView then adds the banner that onEvent later removes.
        BaseDialog loadingDialog = WithdrawFragment.access$getLoadingDialog$p(this.fragment);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        WithdrawFragment.access$createLoadingView(this.fragment);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.dialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.dialog.dismiss();
    }

    @Override
    public void onSaveState() {
        super.onSaveState();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
