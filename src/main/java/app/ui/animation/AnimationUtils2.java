/*
 * Builds and starts float ValueAnimators with an optional interpolator, configuration hook, end
 * callback and per-frame progress callback. animateFloat copies the values and sets the duration
 * and interpolator. It routes each frame through dispatchAnimatedValue and wraps the end callback
 * in an AnimatorEndAction inside a CallbackAnimatorListener. It then hands the animator to
 * animConfig and starts it. animateFloat$default fills omitted arguments from a bit mask before
 * delegating.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AnimationUtils2 {
    public static final AnimationUtils2 INSTANCE = new AnimationUtils2();

    /**
     * The cast to Float holds because animateFloat only builds animators with
     * ValueAnimator.ofFloat; a null callback skips reading the value entirely.
     */
    public static final void dispatchAnimatedValue(Function1 progressCallback,
                                                   ValueAnimator anim) {
        if (progressCallback != null) {
            Object animatedValue = anim.getAnimatedValue();
            progressCallback.invoke(((Float)animatedValue).floatValue());
        }

    }

    /**
     * Each set mask bit replaces one argument with its default: bit 1 sets duration to 700 ms, and
     * bits 2, 4, 8 and 16 null the interpolator, animConfig, endCallback and progressCallback;
     * mask 2, for example, keeps every argument except the interpolator.
     */
    public static void animateFloat$default(AnimationUtils2 utils, long duration, Interpolator interpolator, Function1 animConfig, Function1 endCallback, Function1 progressCallback, float[] values, int mask, Object marker) {
        if ((mask & 1) != 0) {
            duration = 700L;
        }

        if ((mask & 2) != 0) {
            interpolator = null;
        }

        if ((mask & 4) != 0) {
            animConfig = null;
        }

        if ((mask & 8) != 0) {
            endCallback = null;
        }

        if ((mask & 16) != 0) {
            progressCallback = null;
        }

        utils.animateFloat(duration, interpolator, animConfig, endCallback, progressCallback, values);

    }

    public final void animateFloat(long duration,
                                   Interpolator interpolator,
                                   Function1<? super ValueAnimator, Unit> animConfig,
                                   Function1<? super ValueAnimator, Unit> endCallback,
                                   Function1<? super Float, Unit> progressCallback,
                                   float... values) {
        ValueAnimator animator = ValueAnimator.ofFloat(Arrays.copyOf(values, values.length)).setDuration(duration);

        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> dispatchAnimatedValue(progressCallback, animation));
        // Mask 13 is 1+4+8, so the repeat, cancel and start slots become null and only the end
        // action is wired.
        animator.addListener(new CallbackAnimatorListener((Function1)null, new AnimatorEndAction(endCallback, animator),
                (Function1)null, (Function1)null, 13, (DefaultConstructorMarker)null));
        // animConfig runs before start, so it can register or adjust the animator before the first
        // frame is dispatched.
        if (animConfig != null) {
            animConfig.invoke(animator);
        }

        animator.start();
    }
}
