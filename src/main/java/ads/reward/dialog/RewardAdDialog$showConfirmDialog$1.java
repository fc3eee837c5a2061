/*
 * Adapts a callback into a Function0 for ConfirmDialog: invoke runs perform, which calls the
 * wrapped callback, and then returns Unit.
 */
package ads.reward.dialog;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class RewardAdDialog$showConfirmDialog$1 extends Lambda implements Function0 {
    public final Function0<Unit> callback;

    public RewardAdDialog$showConfirmDialog$1(Function0<Unit> callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        callback.invoke();
    }
}
