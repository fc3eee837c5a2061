/*
 * A platform countdown timer that hands each tick, reduced to the seconds part of the time left,
 * to one Kotlin function and signals the end through another. Either function may be null and is
 * then skipped. The timer only runs once start() is called.
 */
package VU.wUwLVURll.lFwwtl.UR.VtlRV.timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.os.CountDownTimer;

public final class TickCountdownTimer extends CountDownTimer {
    /**
     * This is called on every tick with seconds from 0 to 59. Whole minutes are never passed on.
     */
    public final Function1<Long, Unit> tickListener;
    public final Function0<Unit> finishListener;

    public TickCountdownTimer(long j, long j2,
                              Function1<? super Long, Unit> oneArgCallback,
                              Function0<Unit> noArgCallback) {
        // The total duration and the tick interval, both in milliseconds, go straight to the
        // platform timer unchanged.
        super(j, j2);
        this.tickListener = (Function1<Long, Unit>) oneArgCallback;
        this.finishListener = noArgCallback;
    }

    @Override
    public void onFinish() {
        Function0<Unit> callback = this.finishListener;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public void onTick(long j) {
        // seconds within the current minute
        long temp = j % 60000 / 1000;
        Function1<Long, Unit> callback = this.tickListener;
        if (callback != null) {
            callback.invoke(temp);
        }
    }
}
