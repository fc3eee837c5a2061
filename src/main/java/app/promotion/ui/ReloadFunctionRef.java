/*
 * Bound function reference to a WithdrawFragment. Invoking it calls openRewardCenter through its
 * default-argument bridge with mask 1, so checkAdFree is false and the interstitial is requested
 * whenever the fragment has an activity. handleTaskItem passes it to the coin channel's confirm
 * dialog.
 */
package app.promotion.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.AdaptedFunctionReference;

import app.core.StringDecryptor;

public final class ReloadFunctionRef extends AdaptedFunctionReference implements Function0 {
    public ReloadFunctionRef(Object receiver) {
        super(0, receiver, WithdrawFragment.class, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 0);
    }

    public static final Object access$getReceiver(ReloadFunctionRef ref) {
        return ref.receiver;
    }

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        WithdrawFragment.openRewardCenter$default((WithdrawFragment) access$getReceiver(this), false, 1, null);
    }
}
