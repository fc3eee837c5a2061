/*
 * Singleton entry point for the reward flow. Each show method checks the context and builds a
 * dialog with the close callback and a result wrapper, then shows it. After the caller sees the
 * result, the wrapper calls requestAd, which reaches loadAd through INSTANCE. loadAd opens the
 * coin channel's countdown popup for the REWARD placement. destroyAd releases that same channel.
 */
package ads.reward.dialog;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import analytics.events.ChannelHub;
import app.ad.AdPlacement;
import app.core.StringDecryptor;

import android.content.Context;

public final class AdDialogHelper {
    public static final AdDialogHelper INSTANCE = new AdDialogHelper();

    /**
     * This static bridge lets the wrapper classes reach loadAd; both wrappers pass INSTANCE as
     * helper.
     */
    public static final void requestAd(AdDialogHelper helper, Context context, Function0 loadCallback, Function0 closeCallback) {
        helper.loadAd(context, loadCallback, closeCallback);
    }

    public final void destroyAd() {
        ChannelHub.getCoinChannel().destroy();
    }

    /**
     * closeCallback is used twice: the dialog runs it on close, and the wrapper hands it on to the
     * follow-up popup after a reward.
     */
    public final void showRewardDialog(Context context, int type, Function2<? super Double, ? super String, Unit> resultCallback, Function0<Unit> loadCallback, Function0<Unit> closeCallback) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        new RewardAdDialog(context, type, closeCallback, new AdDialogHelper$showRewardDialog$dialog$1(resultCallback, context, loadCallback, closeCallback)).show();
    }

    /**
     * The load and close callbacks pass unchanged to the coin channel.
     */
    public final void loadAd(Context context, Function0<Unit> loadCallback, Function0<Unit> closeCallback) {
        ChannelHub.getCoinChannel().showPopupCountdownDialog(context, AdPlacement.REWARD, loadCallback, closeCallback);
    }

    public final void showRewardDialogLite(Context context, int type, Function2<? super Double, ? super String, Unit> resultCallback, Function0<Unit> loadCallback, Function0<Unit> closeCallback) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        new RewardAdDialog2(context, type, closeCallback, new AdDialogHelper$showRewardDialogLite$dialog$1(resultCallback, context, loadCallback, closeCallback)).show();
    }
}
