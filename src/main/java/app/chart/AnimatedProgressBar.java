/*
 * Drives the bar's progress from a ValueAnimator that counts up to 100, and tracks whether that
 * run is idle (0), running (1) or paused (2). startAnimation replaces any earlier animator and
 * attaches two listeners: one copies each animated value into the bar, the other moves state
 * between 0 and 1. The second listener fires the caller's callback only when a run ends without
 * being cancelled. Pause and resume act only from states 1 and 2 respectively, so out-of-order
 * calls do nothing.
 */
package app.chart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public final class AnimatedProgressBar extends ProgressBar {
    public int animatedProgress;
    /**
     * Current run, or null when idle; start, cancel and reset all cancel it before replacing or
     * clearing it.
     */
    public ValueAnimator animator;
    // 0 = idle, 1 = running, 2 = paused
    public int state;

    public AnimatedProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AnimatedProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Stops the run but keeps the shown progress; the cancel makes the run's end listener skip the
     * callback.
     */
    public final void cancelAnimation() {
        state = 0;

        final ValueAnimator localAnimator = animator;
        if (localAnimator != null) { localAnimator.cancel(); }
        animator = (ValueAnimator) null;

    }

    /**
     * From state 0 or 2 the call is ignored, so a repeated pause leaves state unchanged.
     */
    public final void pauseAnimation() {
        if (state == 1) {
            state = 2;
            final ValueAnimator localAnimator = animator;
            if (localAnimator != null) { localAnimator.pause(); }
        }
    }

    /**
     * Same as cancelAnimation, but also empties the bar.
     */
    public final void reset() {
        state = 0;

        setProgress(0);

        final ValueAnimator localAnimator = animator;
        if (localAnimator != null) { localAnimator.cancel(); }

        animator = (ValueAnimator) null;
    }

    public final void resumeAnimation() {
        if (state == 2) {
            state = 1;
            final ValueAnimator localAnimator = animator;
            if (localAnimator != null) { localAnimator.resume(); }
        }
    }

    /** Fills the bar over ten seconds. */
    public final void startAnimation(Function0<Unit> callback) {
        startAnimation(10_000L, callback);
    }

    /**
     * Cancelling the old run fires its cancel and end listeners, so its callback is skipped and
     * state drops to 0 until the new run's start listener sets 1.
     */
    public final void startAnimation(long duration, Function0<Unit> callback) {
        final ValueAnimator localAnimator = animator;
        if (localAnimator != null) { localAnimator.cancel(); }

        // A single value is taken as the end value; with the ten-second default the bar climbs
        // roughly one step every 100 ms.
        animator = ValueAnimator.ofInt(100);

        final ValueAnimator localAnimator1 = animator;
        if (localAnimator1 != null) { localAnimator1.setDuration(duration); }

        final ValueAnimator localAnimator2 = animator;
        if (localAnimator2 != null) {
            localAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) { AnimatedProgressBar.onAnimationUpdate(AnimatedProgressBar.this, animation); }
            });
        }

        final ValueAnimator localAnimator3 = animator;
        if (localAnimator3 != null) {
            localAnimator3.addListener(new AnimatorListenerAdapter() {
                // Per-run flag, needed because end is also reported after a cancel.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) { cancelled = true; }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (callback != null && !cancelled) { callback.invoke(); }
                    setAnimationState(AnimatedProgressBar.this, 0);
                }

                @Override
                public void onAnimationResume(Animator animation) {
                    super.onAnimationResume(animation);
                    setAnimationState(AnimatedProgressBar.this, 1);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    setAnimationState(AnimatedProgressBar.this, 1);
                }
            });
        }

        final ValueAnimator localAnimator4 = animator;
        if (localAnimator4 != null) { localAnimator4.start(); }
    }

    public static final void setAnimationState(AnimatedProgressBar bar, int state) {
        bar.state = state;
    }

    /**
     * The value is an Integer because the animator was built with ofInt; from API 24 the
     * two-argument setProgress animates each step.
     */
    public static final void onAnimationUpdate(AnimatedProgressBar bar, ValueAnimator animation) {
        final Object animationValue = animation.getAnimatedValue();
        final int progress = ((Integer)animationValue).intValue();
        if (Build.VERSION.SDK_INT >= 24) { bar.setProgress(progress, true); }
        else                             { bar.setProgress(progress);       }
        bar.animatedProgress = progress;
    }
}
