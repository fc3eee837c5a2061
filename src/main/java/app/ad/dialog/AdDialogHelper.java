/*
 * Runs an exit-dialog flow. showExitDialog opens a CountdownAdDialog whose confirm callback first
 * forwards the user's result and then, through accessLoadAd, asks the coin channel for a popup
 * countdown ad at the exit-dialog placement. destroyAd releases that channel's ad.
 */
package app.ad.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.core.StringDecryptor;
import analytics.events.ChannelHub;
import app.ad.AdPlacement;

import android.content.Context;

public final class AdDialogHelper {

    /**
     * Shared instance that ConfirmCallback reaches through accessLoadAd.
     */
    public static final AdDialogHelper instance = new AdDialogHelper();

    public final void destroyAd() {
        ChannelHub.getCoinChannel().destroy();
    }

    public final void loadAd(Context context, Function0<Unit> onClose, Function0<Unit> onFail) {
        ChannelHub.getCoinChannel().showPopupCountdownDialog(context, AdPlacement.EXIT_DIALOG, onClose, onFail);
    }

    public final void showExitDialog(Context context, Function2<? super Double, ? super String, Unit> function2, Function0<Unit> onClose, Function0<Unit> onFail) {
        // Throws if context is null, before any dialog is built.
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        new CountdownAdDialog(context, onFail, new ConfirmCallback(function2, context, onClose, onFail)).show();
    }

    public static final void accessLoadAd(AdDialogHelper adDialogHelper, Context context, Function0 noArgCallback, Function0 noArgCallback2) {
        adDialogHelper.loadAd(context, noArgCallback, noArgCallback2);
    }
}
