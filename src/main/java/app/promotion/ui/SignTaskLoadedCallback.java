/*
 * Single-instance callback for the sign relation request made by SignTaskRunnable from the home
 * task dialog. It takes the value of the first incentive item of the loaded task's promotion and
 * sets it as the coin channel's task countdown, e.g. 50 when that first item holds 50.
 */
package app.promotion.ui;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import analytics.events.ChannelHub;

import com.weldeza.bridge.coin.IncentContentsItemBean;
import com.weldeza.bridge.coin.SignPromotionBean;
import com.weldeza.bridge.coin.SignRelationTaskBean;

import java.util.ArrayList;

public final class SignTaskLoadedCallback extends Lambda implements Function1 {
    public static final SignTaskLoadedCallback INSTANCE = new SignTaskLoadedCallback();

    public SignTaskLoadedCallback() {
        super(1);
    }

    public final void onSignTaskLoaded(SignRelationTaskBean bean) {
        // coins starts at 0 and is only replaced when the task, its promotion, the incentive list
        // and that list's first element all exist. Otherwise the countdown is updated with 0.
        int coins = 0;
        if (bean != null) {
            SignPromotionBean promotion = bean.getPromotion();
            if (promotion != null) {
                ArrayList<IncentContentsItemBean> incentContents = promotion.getIncentContents();
                if (incentContents != null) {
                    IncentContentsItemBean first = CollectionsKt.getOrNull(incentContents, 0);
                    if (first != null) {
                        coins = first.getValue();
                    }
                }
            }
        }
        ChannelHub.getCoinChannel().updateTaskCountdown(coins);
    }

    @Override
    public Object invoke(Object o) {
        // A null argument is accepted and yields a countdown of 0. A value of another type throws
        // ClassCastException here.
        this.onSignTaskLoaded((SignRelationTaskBean) o);
        return Unit.INSTANCE;
    }
}
