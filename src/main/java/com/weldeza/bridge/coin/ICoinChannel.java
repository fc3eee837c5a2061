/*
 * Declares the coin-reward features another module reaches through an ARouter provider. The dialog
 * methods each take a Context and Kotlin lambdas that are called back on show, reward, confirm,
 * result or close. Two update methods push an int into the task and popup countdowns. The four
 * request methods hand a SignRelationTaskBean to their callback. The nested DefaultImpls lets Java
 * callers use the Kotlin default arguments of showTaskCountdownDialog.
 */
package com.weldeza.bridge.coin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ad.AdPlacement;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICoinChannel extends IProvider {

    void showRewardDialog(Context context, Function0<Unit> onClose);

    void showCoinRewardDialog(Context context, Function0<Unit> onClose);

    /**
     * onResult receives the Dialog together with a Boolean, so the caller gets the dialog object
     * along with the outcome.
     */
    void showTimedResultDialog(Context context, boolean adFree, long hours, Function0<Unit> onClose, Function2<? super Dialog, ? super Boolean, Unit> onResult);

    void showTimedDialog(Context context, boolean adFree, long countdown, Function0<Unit> onClose);

    void showTaskCountdownDialog(Context context, AdPlacement placement, Function0<Unit> onShow, Function0<Unit> onReward, Function0<Unit> onClose);

    void updateTaskCountdown(int value);

    void showConfirmDialog(Context context, Function0<Unit> onCancel, Function1<? super Dialog, Unit> onConfirm);

    void showAmountDialog(Context context, double amount, Function1<? super Dialog, Unit> onConfirm, Function0<Unit> onClose);

    void showPopupCountdownDialog(Context context, AdPlacement placement, Function0<Unit> onReward, Function0<Unit> onClose);

    void updatePopupCountdown(int value);

    void destroy();

    void requestWithdrawRelation(double amount, String id, String type, String name, String account, int level, String extra, Function1<? super SignRelationTaskBean, Unit> callback);

    void requestWithdraw(double amount, String id, String type, String name, String account, int level, Function1<? super SignRelationTaskBean, Unit> callback);

    void requestRewardRelation(String key, int value, Function1<? super SignRelationTaskBean, Unit> callback);

    void requestSignRelation(String key, double amount, String extra, Function1<? super SignRelationTaskBean, Unit> callback);

    final class DefaultImpls {
        /**
         * Kotlin default-argument bridge: bit 0x1 is context, 0x2 placement, 0x4 onShow, 0x8
         * onReward and 0x10 onClose, and each set bit replaces that callback with null. For
         * example, flags 0x18 keeps onShow and passes null for onReward and onClose.
         */
        public static void showTaskCountdownDialog$default(ICoinChannel target, Context context, AdPlacement placement, Function0 onShow, Function0 onReward, Function0 onClose, int flags, Object obj) {
            // A non-null last argument marks a super call, which this form rejects before any
            // dialog is shown.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showTaskCountdownDialog");
            }
            onShow = (flags & 0x4) != 0 ? null : onShow;
            onReward = (flags & 0x8) != 0 ? null : onReward;
            onClose = (flags & 0x10) != 0 ? null : onClose;
            // Because defaulted callbacks arrive as null, every implementation must accept null
            // for onShow, onReward and onClose.
            target.showTaskCountdownDialog(context, placement, onShow, onReward, onClose);
        }
    }
}
