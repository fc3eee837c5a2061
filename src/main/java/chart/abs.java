/*
 * TextView that counts down from three seconds, rewriting its text each tick, and calls the given
 * action when the timer finishes. start() and cancel() drop any running timer first, so only one
 * countdown writes to the view.
 */
package chart;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Counts the seconds down on screen and runs the given action when they run out. */
public class abs extends TextView {
    private static final int SECONDS = 3;
    private CountDownTimer timer;

    public abs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(Function0<Unit> onFinish) {
        cancel();
        setText(String.valueOf(SECONDS));
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisLeft) {
                // Rounds up so the display reads 3, 2, 1 rather than 2, 1, 0; for example, 2400 ms
                // left shows 3.
                setText(String.valueOf((millisLeft + 999) / 1000));
            }

            @Override
            public void onFinish() {
                setText("0");
                // The action runs only on a natural finish, because cancel() stops the timer
                // before onFinish can fire.
                onFinish.invoke();
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
