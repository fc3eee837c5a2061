/*
 * Wraps a ValueAnimator as a zero-argument function that starts it when invoked, so the start can
 * be handed to code that takes a Function0, such as a delayed post.
 */
package app.ui.animation;

import android.animation.ValueAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartAnimatorAction extends Lambda implements Function0 {

    public final ValueAnimator animator;

    public StartAnimatorAction(ValueAnimator animator) {
        super(0);
        this.animator = animator;
    }

    @Override
    public Object invoke() {
        this.startAnimator();
        return Unit.INSTANCE;
    }

    public final void startAnimator() {
        this.animator.start();
    }
}
