/*
 * Receives the sign-relation result and forwards a countdown value to the coin channel. It takes
 * the value of the first incentive content in the task's promotion, and uses 0 when the task, its
 * promotion, the content list or its first element is missing. The single INSTANCE is what
 * ClaimRewardTask passes as its callback.
 */
package app.coin.ui;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import analytics.events.ChannelHub;

import com.weldeza.bridge.coin.IncentContentsItemBean;
import com.weldeza.bridge.coin.SignPromotionBean;
import com.weldeza.bridge.coin.SignRelationTaskBean;

import java.util.ArrayList;

/**
 * 签到任务
 */
public final class SignBonusHandler extends Lambda implements Function1 {

    /**
     * One shared instance; the handler keeps no state, so reuse across claims is harmless.
     */
    public static final SignBonusHandler INSTANCE = new SignBonusHandler();

    public SignBonusHandler() {
        super(1);
    }

    public final void applyBonus(SignRelationTaskBean relationTask) {
        SignPromotionBean promotion = relationTask != null ? relationTask.getPromotion() : null;
        int value = 0;
        ArrayList<IncentContentsItemBean> contents = promotion != null ? promotion.getIncentContents() : null;
        if (contents != null) {
            // getOrNull returns null for an empty list instead of throwing.
            IncentContentsItemBean first = CollectionsKt.getOrNull(contents, 0);
            if (first != null) {
                value = first.getValue();
            }
        }
        // Called in every case, so a missing bonus still sends an update with 0.
        ChannelHub.getCoinChannel().updateTaskCountdown(value);
    }

    @Override
    public Object invoke(Object p1) {
        // The cast throws ClassCastException if the caller passes anything other than a
        // SignRelationTaskBean or null.
        applyBonus((SignRelationTaskBean) p1);
        return Unit.INSTANCE;
    }
}
