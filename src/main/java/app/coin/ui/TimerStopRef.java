/*
 * Kotlin function reference bound to a TaskCoinFragment; invoking it reloads that fragment's
 * tasks, and it is given to the claim and countdown dialogs.
 */
package app.coin.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.core.StringDecryptor;

public final class TimerStopRef extends FunctionReferenceImpl implements Function0 {
    public TimerStopRef(Object obj) {
        super(0, obj, TaskCoinFragment.class, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 0);
    }

    @Override
    public Object invoke() {
        runTarget();
        return Unit.INSTANCE;
    }

    public final void runTarget() {
        ((TaskCoinFragment) this.receiver).reloadTasks();
    }
}
