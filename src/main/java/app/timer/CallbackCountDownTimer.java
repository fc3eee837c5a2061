/*
 * Adapts Android's CountDownTimer to optional Kotlin callbacks. Each tick reports only the seconds
 * part of the remaining milliseconds, and finishing runs the no-argument callback; a null callback
 * means that event is ignored.
 */
package app.timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.os.CountDownTimer;

public final class CallbackCountDownTimer extends CountDownTimer {
    public final Function1<Long, Unit> tickCallback;
    public final Function0<Unit> finishCallback;

    /**
     * j is the total duration and j2 the tick interval, both in milliseconds, as CountDownTimer
     * expects.
     */
    public CallbackCountDownTimer(long j, long j2, Function1<? super Long, Unit> oneArgCallback, Function0<Unit> noArgCallback) {
        super(j, j2);
        this.tickCallback = (Function1<Long, Unit>) oneArgCallback;
        this.finishCallback = noArgCallback;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        Function0<Unit> noArgCallback = this.finishCallback;
        if (noArgCallback != null) {
            noArgCallback.invoke();
        }
    }

    @Override // android.os.CountDownTimer
    public void onTick(long j) {
        // seconds part of the remaining time
        long j2 = (j % 60000) / 1000;
        // Minutes are dropped: with 125000 ms left, 125000 % 60000 = 5000 and 5000 / 1000 = 5, so
        // the callback gets 5, not 125.
        Function1<Long, Unit> oneArgCallback = this.tickCallback;
        if (oneArgCallback != null) {
            oneArgCallback.invoke(Long.valueOf(j2));
        }
    }
}
