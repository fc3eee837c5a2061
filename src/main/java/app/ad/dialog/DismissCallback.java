/*
 * Adapts a Function0 so that invoking it runs the wrapped action and returns Unit.
 * CountdownAdDialog passes one to ConfirmDialog so closing the notice runs its onClosed action.
 */
package app.ad.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissCallback extends Lambda implements Function0 {
    public final Function0<Unit> function0;

    public DismissCallback(Function0<Unit> function0) {
        // Arity 0 for the Lambda base class, matching Function0.
        super(0);
        this.function0 = function0;
    }

    @Override
    public Object invoke() {
        invoke0();
        return Unit.INSTANCE;
    }

    public final void invoke0() {
        this.function0.invoke();
    }
}
