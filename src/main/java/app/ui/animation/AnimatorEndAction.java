/*
 * Adapts an animation-end event into a call of the stored callback. The callback receives the
 * ValueAnimator captured at construction, not the Animator passed to the listener, and a null
 * callback makes the whole call a no-op.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AnimatorEndAction extends Lambda implements Function1 {
    public final Function1<ValueAnimator, Unit> callback;
    public final ValueAnimator valueAnimator;

    public AnimatorEndAction(Function1<? super ValueAnimator, Unit> callback, ValueAnimator valueAnimator) {
        super(1);
        this.callback = (Function1<ValueAnimator, Unit>) callback;
        this.valueAnimator = valueAnimator;
    }

    /**
     * Generic entry with the arity of 1 declared in the constructor; it casts its argument to
     * Animator and always returns Unit.
     */
    @Override
    public Object invoke(Object object) {
        this.invoke((Animator) object);
        return Unit.INSTANCE;
    }

    public final void invoke(Animator animator) {
        Function1<ValueAnimator, Unit> endCallback = this.callback;
        if (endCallback != null) {
            ValueAnimator target = this.valueAnimator;
            endCallback.invoke(target);
        }

    }
}
