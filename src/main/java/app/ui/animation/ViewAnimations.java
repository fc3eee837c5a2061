/*
 * Runs a repeating scale pulse on views and tracks one animator per view in a shared concurrent
 * map. scaleView starts the animation through AnimationUtils2 and stores the animator before it
 * starts. Each frame sets scaleX and scaleY, and when a run ends it is restarted 300 ms later
 * while the view is still registered. cancelAnimation only drops the view from the map, so the
 * current run finishes and no restart follows.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import com.weldeza.stepcount.tools.HandlerUtilsKt;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewAnimations {
    /**
     * An entry both blocks a second scaleView call for its view and keeps the restart loop going.
     */
    public static final ConcurrentHashMap<View, Animator> animators;

    public static final void cancelAnimation(View view) {
        if (animators.containsKey(view)) {
            animators.remove(view);
        }

    }

    public static final void scaleView(View view, long duration, float[] values) {
        // A registered view is already pulsing, and returning here avoids stacking two animators
        // on the same view.
        if (animators.get(view) != null) {

            return;
        }
        // Mask 2 nulls only the interpolator; the 700 ms default does not apply because the
        // duration bit is clear.
        AnimationUtils2.animateFloat$default(AnimationUtils2.INSTANCE, duration, (Interpolator)null, (Function1)(new Function1() {
            public final void store(ValueAnimator animator) {
                ViewAnimations.getAnimators().put(view, animator);
            }

            public Object invoke(Object value) {
                this.store((ValueAnimator)value);
                return Unit.INSTANCE;
            }
        }), (Function1)(new Function1() {
            // Restarts the animation after a pause for as long as the view stays registered
            public final void startIfPresent(ValueAnimator animator) {
                if (ViewAnimations.getAnimators().get(view) != null) {
                    HandlerUtilsKt.postDelayed(300L, new StartAnimatorAction(animator));
                }
            }

            public Object invoke(Object value) {
                this.startIfPresent((ValueAnimator)value);
                return Unit.INSTANCE;
            }
        }), (Function1)(new Function1() {
            public final void applyScale(float scaleFactor) {
                view.setScaleX(scaleFactor);

                view.setScaleY(scaleFactor);
            }

            public Object invoke(Object value) {
                this.applyScale(((Number)value).floatValue());
                return Unit.INSTANCE;
            }
        }), Arrays.copyOf(values, values.length), 2, (Object)null);
    }

    public static final ConcurrentHashMap getAnimators() {
        return animators;
    }

    /**
     * Mask bit 1 sets a 1000 ms duration and bit 2 a nine-step sequence that dips to 0.8, rises to
     * 1.2 and returns to 1.0.
     */
    public static void scaleViewDefaults(View view, long duration, float[] values, int mask, Object marker) {
        if ((mask & 1) != 0) {
            duration = 1000L;
        }

        if ((mask & 2) != 0) {
            values = new float[]{1.0F, 0.9F, 0.8F, 0.9F, 1.0F, 1.1F, 1.2F, 1.1F, 1.0F};
        }

        scaleView(view, duration, values);
    }

    static {
        animators = new ConcurrentHashMap();
    }
}
