/*
 * Adapts a no-argument Kotlin function into an animator listener that runs it once each animation
 * ends.
 */
package app.chart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndAdapter extends AnimatorListenerAdapter {
    public final Function0<Unit> callback;

    public AnimationEndAdapter(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A null callback turns the end event into a no-op.
        if (callback != null) {
            callback.invoke();
        }
    }
}
