/*
 * Wraps one reward claim as a no-argument callback that TaskCoinFragment hands to the task
 * countdown dialog. When invoked it logs a claim event and sends the task name, the parsed amount
 * and the id to the coin channel's sign-relation request, with SignBonusHandler as the callback
 * that receives the result.
 */
package app.coin.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.core.StringDecryptor;
import app.sdk.AppSdk;

import com.weldeza.bridge.coin.ICoinChannel;

public final class ClaimRewardTask extends Lambda implements Function0 {
    /**
     * Task name passed through from TaskCoinFragment.handleRewardResult.
     */
    public final String name;
    /**
     * Reward amount as text, taken from the ad callback's onEvent; it is parsed only when the
     * claim runs.
     */
    public final String amountValue;
    /**
     * Placement string from the same ad callback.
     */
    public final String id;

    public ClaimRewardTask(String name, String amountValue, String id) {
        super(0);

        this.name = name;
        this.amountValue = amountValue;
        this.id = id;
    }

    @Override
    public Object invoke() {
        runClaim();
        return Unit.INSTANCE;
    }

    public final void runClaim() {
        AnalyticsEvents.logEventWithOptionsDefaults(AppSdk.getContext().getString(R.string.stats_event_task_reward_claim), null, null, null, null, null, null,
                null, null, null, null, 2046, null);
        ICoinChannel instance = ChannelHub.getCoinChannel();
        // A null amount becomes 0.0, but text that is not a number makes parseDouble throw
        // NumberFormatException, and the request is then not sent.
        double parseDouble = this.amountValue != null ? Double.parseDouble(this.amountValue) : 0.0;
        String str = this.id;
        SignBonusHandler signBonusHandler = SignBonusHandler.INSTANCE;
        // A null id is replaced by an empty string so the channel never receives null.
        instance.requestSignRelation(this.name, parseDouble, str == null ? "" : str, signBonusHandler);
    }
}
