/*
 * Wraps an optional no-argument callback as a Kotlin lambda: invoking it runs the wrapped callback
 * if one was given, or does nothing otherwise, and returns Unit either way. KeypadDialog passes it
 * to ConfirmDialog.
 */
package app.coin.reward.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class KeypadDialogCallback extends Lambda implements Function0 {
    public final Function0<Unit> callback;

    public KeypadDialogCallback(final Function0<Unit> noArgCallback) {
        super(0);
        this.callback = noArgCallback;
    }

    @Override
    public Object invoke() {
        invokeVoid();
        return Unit.INSTANCE;
    }

    public final void invokeVoid() {
        final Function0<Unit> noArgCallback = this.callback;
        if (noArgCallback != null) {
            noArgCallback.invoke();
        }
    }
}
