package app.coin.reward.ui.dialog;

import UyUywRRlt.LllyVFty;
import UyUywRRlt.lUwlwLl.UL.tormeFen_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.LVyy_2;

public final class KeypadDialogCallback extends tormeFen_2 implements LVyy_2 {
    public final LVyy_2<LllyVFty> callback;

    public KeypadDialogCallback(final LVyy_2<LllyVFty> noArgCallback) {
        super(0);
        this.callback = noArgCallback;
    }

    @Override
    public Object invoke() {
        invokeVoid();
        return LllyVFty.LVyy;
    }

    public final void invokeVoid() {
        final LVyy_2<LllyVFty> noArgCallback = this.callback;
        if (noArgCallback != null) {
            noArgCallback.invoke();
        }
    }
}
