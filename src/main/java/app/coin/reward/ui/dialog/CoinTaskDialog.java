/*
 * Opens a keypad dialog for a coin amount, wrapping the caller's listener in a
 * DialogResultCallback. When the keypad reports a result, that callback forwards it to the
 * listener. It then calls back in here through access$refreshCoin, which opens the coin channel's
 * countdown dialog for the COIN_REWARD placement. The caller's Function0 is carried through both
 * dialogs. destroy tears down the coin channel that refreshCoin relies on.
 */
package app.coin.reward.ui.dialog;

import android.content.Context;

import analytics.events.ChannelHub;
import app.ad.AdPlacement;
import app.core.StringDecryptor;

import com.weldeza.bridge.coin.ICoinChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class CoinTaskDialog {
    public static final CoinTaskDialog INSTANCE = new CoinTaskDialog();

    /**
     * Static bridge so DialogResultCallback, a separate class, can reach refreshCoin on the shared
     * instance.
     */
    public static final void access$refreshCoin(CoinTaskDialog coinTaskDialog, Context context, Function0 callback) {
        coinTaskDialog.refreshCoin(context, callback);
    }

    public final void destroy() {
        ChannelHub.getCoinChannel().destroy();
    }

    public final void showCoinDialog(Context context, int coin, boolean canDouble,
            Function3<? super Double, ? super String, ? super Integer, Unit> resultListener,
            Function0<Unit> callback) {
        // Only context is null-checked. A null resultListener is allowed and is skipped later in
        // DialogResultCallback.
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        new KeypadDialog(context, coin, canDouble, new DialogResultCallback(resultListener, context, callback)).show();
    }

    /**
     * The caller's callback goes in as the fourth argument. The context, placement and callback
     * are the values the mask leaves explicit.
     */
    public final void refreshCoin(Context context, Function0<Unit> callback) {
        // 20 is the mask of the parameters left at their defaults
        ICoinChannel.DefaultImpls.showTaskCountdownDialog$default(ChannelHub.getCoinChannel(), context, AdPlacement.COIN_REWARD,
                null, callback, null, 20, null);
    }

    public final void prepare() {
    }
}
