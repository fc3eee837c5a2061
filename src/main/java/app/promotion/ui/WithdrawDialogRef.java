/*
 * Bound function reference to a WithdrawFragment. Given a Dialog, it forwards the dialog to
 * showWithdrawDialog through the fragment's static bridge. handleTaskItem passes it to the coin
 * channel's confirm dialog alongside ReloadFunctionRef.
 */
package app.promotion.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.core.StringDecryptor;

import android.app.Dialog;

public final class WithdrawDialogRef extends FunctionReferenceImpl implements Function1 {
    public WithdrawDialogRef(Object receiver) {
        super(1, receiver, WithdrawFragment.class, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 0);
    }

    public final void onDialogReady(Dialog dialog) {
        WithdrawFragment.access$dispatchWithdrawDialog((WithdrawFragment) this.receiver, dialog);
    }

    @Override
    public Object invoke(Object p1) {
        // The cast throws ClassCastException if the caller passes something other than a Dialog or
        // null.
        this.onDialogReady((Dialog) p1);
        return Unit.INSTANCE;
    }
}
