package app.chart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public final class AnimatedProgressBar extends ProgressBar {

    public ValueAnimator animator;

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void startAnimation(Function0<Unit> callback) {
        final int TEN_SECONDS_MS = 10_000;
        final int progressMax = 100;
        animator = ValueAnimator.ofInt(progressMax);
        if (animator != null) {
            animator.setDuration(TEN_SECONDS_MS);
        }
        if (animator != null) {
            animator.addUpdateListener(animation -> {
                Object animatedValue = animation.getAnimatedValue();
                int progress = (Integer) animatedValue;
                if (Build.VERSION.SDK_INT >= 24) {
                    this.setProgress(progress, true);
                } else {
                    this.setProgress(progress);
                }
            });
        }
        if (animator != null) {
            animator.addListener(new AnimationEndAdapter(callback));
        }
        try {
            if (animator != null) {
                animator.start();
            }
        } catch (Exception ignored) {
        }
    }

    public final void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
    }
}
