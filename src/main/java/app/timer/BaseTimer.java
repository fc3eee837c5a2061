/*
 * Declares a countdown timer with zero duration and interval whose tick and finish handlers do
 * nothing.
 */
package app.timer;

import android.os.CountDownTimer;

public final class BaseTimer extends CountDownTimer {

    protected BaseTimer() {
        super(0L, 0L);
    }

    @Override // android.os.CountDownTimer
    public void onTick(long j) {
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
    }
}
