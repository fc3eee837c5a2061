/*
 * Implements the ICoinChannel bridge, registered under an ARouter path, by turning calls into
 * dialogs and background tasks. Most dialogs are built and shown fresh on each call and are not
 * kept. The task and popup countdown dialogs are kept in fields so that later update calls can
 * change their numbers and destroy can dismiss them, so a show call must come before its update
 * call. The four request methods take the application context from AppSdk, build a repository and
 * execute a task. Each task result goes to one of the SignTask callbacks, which give the caller's
 * function a SignRelationTaskBean or null.
 */
package VU.wUwLVURll.lFwwtl.UR.coin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ad.AdPlacement;
import app.di.FactoryProvider;
import app.sdk.AppSdk;
import VU.wUwLVURll.lFwwtl.UR.dialog.AmountDialog;
import VU.wUwLVURll.lFwwtl.UR.dialog.ConfirmDialog;
import app.ui.countdown.CoinRewardDialog;
import app.ui.countdown.CountdownDialog;
import app.ui.countdown.CountdownDialog2;
import app.ui.countdown.RewardDialog;
import app.core.bridge.module.task.RewardRelationTask;
import app.core.bridge.module.task.SignRelationTask;
import app.core.bridge.module.task.WithdrawRelationTask;
import app.core.bridge.module.task.WithdrawTask;
import app.ui.dialog.ConfirmCountdownDialog;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldeza.bridge.coin.ICoinChannel;
import com.weldeza.bridge.coin.SignRelationTaskBean;

@Route(path = "/dscofikc/ICoinChannel")
public final class CoinChannelImpl implements ICoinChannel {
    /**
     * This is null before the first showTaskCountdownDialog call and after destroy. Until then,
     * updateTaskCountdown drops its number.
     */
    public CountdownDialog taskDialog;
    /**
     * This holds the popup dialog that updatePopupCountdown targets. It is null before
     * showPopupCountdownDialog and after destroy.
     */
    public CountdownDialog2 popupDialog;

    @Override
    public void init(Context context) {
    }

    @Override
    public void showRewardDialog(Context context, Function0<Unit> noArgCallback) {
        new RewardDialog(context, noArgCallback).show();
    }

    @Override
    public void showCoinRewardDialog(Context context, Function0<Unit> noArgCallback) {
        new CoinRewardDialog(context, noArgCallback).show();
    }

    @Override
    public void showTimedResultDialog(Context context, boolean z, long j, Function0<Unit> noArgCallback, Function2<? super Dialog, ? super Boolean, Unit> function2) {
        new ConfirmCountdownDialog(context, z, j, noArgCallback, function2).show();
    }

    @Override
    public void showTimedDialog(Context context, boolean z, long j, Function0<Unit> noArgCallback) {
        new app.ui.dialog.CountdownDialog(context, z, j, noArgCallback).show();
    }

    @Override
    public void showTaskCountdownDialog(Context context, AdPlacement adPlacement, Function0<Unit> noArgCallback, Function0<Unit> noArgCallback2, Function0<Unit> noArgCallback3) {
        // A task dialog still on screen is dismissed before it is replaced, so at most one is
        // kept. One that exists but is not showing is just dropped.
        CountdownDialog countdownDialog = this.taskDialog;
        if (countdownDialog == null ? false : countdownDialog.isShowing()) {
            CountdownDialog countdownDialog2 = this.taskDialog;
            if (countdownDialog2 != null) {
                countdownDialog2.dismiss();
            }
        }
        this.taskDialog = null;
        CountdownDialog countdownDialog3 = new CountdownDialog(context, adPlacement, noArgCallback, noArgCallback2, noArgCallback3);
        this.taskDialog = countdownDialog3;
        if (countdownDialog3 != null) {
            countdownDialog3.show();
        }
    }

    @Override
    public void updateTaskCountdown(int i) {
        // This only reaches the dialog from the latest showTaskCountdownDialog call.
        CountdownDialog countdownDialog = this.taskDialog;
        if (countdownDialog != null) {
            countdownDialog.showCountdownNumber(i);
        }
    }

    @Override
    public void showConfirmDialog(Context context, Function0<Unit> noArgCallback, Function1<? super Dialog, Unit> oneArgCallback) {
        new ConfirmDialog(context, noArgCallback, oneArgCallback).show();
    }

    @Override
    public void showAmountDialog(Context context, double d, Function1<? super Dialog, Unit> oneArgCallback, Function0<Unit> noArgCallback) {
        new AmountDialog(context, d, oneArgCallback, noArgCallback).show();
    }

    @Override
    public void showPopupCountdownDialog(Context context, AdPlacement adPlacement, Function0<Unit> noArgCallback, Function0<Unit> noArgCallback2) {
        // This follows the same replace-then-show steps as the task dialog, but for the popup
        // dialog field.
        CountdownDialog2 countdownDialog2 = this.popupDialog;
        if (countdownDialog2 == null ? false : countdownDialog2.isShowing()) {
            CountdownDialog2 countdownDialog22 = this.popupDialog;
            if (countdownDialog22 != null) {
                countdownDialog22.dismiss();
            }
        }
        this.popupDialog = null;
        CountdownDialog2 countdownDialog23 = new CountdownDialog2(context, adPlacement, noArgCallback, noArgCallback2);
        this.popupDialog = countdownDialog23;
        if (countdownDialog23 != null) {
            countdownDialog23.show();
        }
    }

    @Override
    public void updatePopupCountdown(int i) {
        // If no popup dialog is kept, the value is ignored without error.
        CountdownDialog2 countdownDialog2 = this.popupDialog;
        if (countdownDialog2 != null) {
            countdownDialog2.setCountdownValue(i);
        }
    }

    @Override
    public void destroy() {
        // Both kept dialogs are dismissed whether or not they are showing, and the fields are
        // cleared. After this, update calls do nothing until the matching show method runs again.
        CountdownDialog2 countdownDialog2 = this.popupDialog;
        if (countdownDialog2 != null) {
            countdownDialog2.dismiss();
        }
        this.popupDialog = null;
        CountdownDialog countdownDialog = this.taskDialog;
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
        this.taskDialog = null;
    }

    @Override
    public void requestWithdrawRelation(double d, String str, String str2, String str3, String str4, int i, String str5, Function1<? super SignRelationTaskBean, Unit> oneArgCallback) {
        // If AppSdk has no context, the request is skipped and the caller's function is never
        // invoked, not even with null.
        Context context = AppSdk.getContext();
        if (context != null) {
            // SignTaskSuccessCallback hands over data only when the result code is 1. Any other
            // outcome gives null.
            FactoryProvider.INSTANCE.buildRepository(context).execute(new WithdrawRelationTask(d, str, str2, str3, str4, i, str5, 0, null, 0, 896, null), new SignTaskSuccessCallback(oneArgCallback));
        }
    }

    @Override
    public void requestWithdraw(double d, String str, String str2, String str3, String str4, int i, Function1<? super SignRelationTaskBean, Unit> oneArgCallback) {
        Context context = AppSdk.getContext();
        if (context != null) {
            // SignTaskStrictCallback, like the withdraw relation request, passes data only for
            // code 1 and null otherwise.
            FactoryProvider.INSTANCE.buildRepository(context).execute(new WithdrawTask(d, str, str2, str3, str4, i, 0, null, 0, 448, null), new SignTaskStrictCallback(oneArgCallback));
        }
    }

    @Override
    public void requestRewardRelation(String str, int i, Function1<? super SignRelationTaskBean, Unit> oneArgCallback) {
        Context context = AppSdk.getContext();
        if (context != null) {
            // The task takes the int first and the string second, which reverses this method's
            // parameter order. SignTaskResultCallback forwards the data even when the code is not
            // 1.
            FactoryProvider.INSTANCE.buildRepository(context).execute(new RewardRelationTask(i, str), new SignTaskResultCallback(oneArgCallback));
        }
    }

    @Override
    public void requestSignRelation(String str, double d, String str2, Function1<? super SignRelationTaskBean, Unit> oneArgCallback) {
        Context context = AppSdk.getContext();
        if (context != null) {
            // The task receives the amount, then str2, then str, which reorders this method's
            // parameters. SignTaskNullableCallback forwards the data whatever the code is.
            FactoryProvider.INSTANCE.buildRepository(context).execute(new SignRelationTask(d, str2, str), new SignTaskNullableCallback(oneArgCallback));
        }
    }
}
