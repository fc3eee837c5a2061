package ads.reward.dialog;

import UyUywRRlt.LllyVFty;
import UyUywRRlt.lUwlwLl.UL.tormeFen_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.LVyy_2;

public final class RewardAdDialog$showConfirmDialog$1 extends tormeFen_2 implements LVyy_2 {
    public final LVyy_2<LllyVFty> callback;

    public RewardAdDialog$showConfirmDialog$1(LVyy_2<LllyVFty> callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        perform();
        return LllyVFty.LVyy;
    }

    public final void perform() {
        callback.invoke();
    }
}
