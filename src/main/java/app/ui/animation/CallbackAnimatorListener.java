/*
 * Implements Animator.AnimatorListener by forwarding each of the four lifecycle events to its own
 * optional function, so callers supply only the events they need. A null slot is skipped when its
 * event fires. The second constructor takes a bit mask that forces slots to null and then
 * delegates to the first.
 */
package app.ui.animation;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class CallbackAnimatorListener implements Animator.AnimatorListener {
    /**
     * The four slots are fixed at construction and any of them may be null.
     */
    public final Function1<Animator, Unit> onRepeatAction;
    public final Function1<Animator, Unit> onEndAction;
    public final Function1<Animator, Unit> onCancelAction;
    public final Function1<Animator, Unit> onStartAction;

    @Override
    public void onAnimationCancel(Animator animator) {
        if (onCancelAction != null) {
            onCancelAction.invoke(animator);
        }

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (onEndAction != null) {
            onEndAction.invoke(animator);
        }

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (onRepeatAction != null) {
            onRepeatAction.invoke(animator);
        }

    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (onStartAction != null) {
            onStartAction.invoke(animator);
        }

    }

    /**
     * Arguments arrive in repeat, end, cancel, start order, which differs from the order of the
     * event methods above.
     */
    public CallbackAnimatorListener(Function1<? super Animator, Unit> onRepeat, Function1<? super Animator, Unit> onEnd,
                                    Function1<? super Animator, Unit> onCancel, Function1<? super Animator, Unit> onStart) {
        this.onRepeatAction = (Function1<Animator, Unit>) onRepeat;
        this.onEndAction = (Function1<Animator, Unit>) onEnd;
        this.onCancelAction = (Function1<Animator, Unit>) onCancel;
        this.onStartAction = (Function1<Animator, Unit>) onStart;
    }

    /**
     * Bits 1, 2, 4 and 8 null the repeat, end, cancel and start slots, so mask 13 keeps only
     * onEnd, as AnimationUtils2 uses it; the marker argument is never read.
     */
    public CallbackAnimatorListener(Function1 onRepeat, Function1 onEnd, Function1 onCancel, Function1 onStart, int mask, DefaultConstructorMarker constructorMarker) {
        this((mask & 0x1) != 0 ? null : onRepeat, (mask & 0x2) != 0 ? null : onEnd,
                (mask & 0x4) != 0 ? null : onCancel, (mask & 0x8) != 0 ? null : onStart);
    }
}
