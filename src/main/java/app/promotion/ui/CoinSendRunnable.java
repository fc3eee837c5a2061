/*
 * Zero-argument callback that, when invoked, asks the coin channel to start a sign relation with
 * the stored amount and label. WithdrawFragment.sendCoinReward builds one for each countdown
 * dialog, and SignTaskFallbackCallback handles the reply.
 */
package app.promotion.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import analytics.events.ChannelHub;
import app.core.StringDecryptor;

import com.weldeza.bridge.coin.ICoinChannel;

public final class CoinSendRunnable extends Lambda implements Function0 {
    public final String amount;
    public final String label;

    public CoinSendRunnable(String amount, String label) {
        super(0);
        this.amount = amount;
        this.label = label;
    }

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        ICoinChannel channel = ChannelHub.getCoinChannel();
        String source = StringDecryptor.decrypt("");
        String amountText = this.amount;
        // A null amount becomes 0.0. A non-numeric string makes parseDouble throw
        // NumberFormatException out of invoke.
        double value = amountText != null ? Double.parseDouble(amountText) : 0.0;
        String labelText = this.label;
        // A null label is passed as an empty string, so the channel call always gets a non-null
        // label.
        channel.requestSignRelation(source, value, labelText == null ? "" : labelText, SignTaskFallbackCallback.INSTANCE);
    }
}
