/*
 * Runs as a delayed callback after a phrase is bound, pulsing the frame of the option that holds
 * the right answer as a visual hint. DetailActivity posts it 300 ms after bindPhrase, and the
 * scale steps come from that activity's scaleFactors array.
 */
package app.chart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ui.animation.ViewAnimations;
import app.phrase.ui.ViewIds;

import android.widget.FrameLayout;

import com.weldeza.pharse.bean.PhraseBean;

public final class DelayedFlipAction extends Lambda implements Function0 {
    public final PhraseBean phrase;
    public final DetailActivity activity;

    public DelayedFlipAction(PhraseBean phrase, DetailActivity activity) {
        super(0);
        this.phrase = phrase;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        invokeImpl();
        return Unit.INSTANCE;
    }

    /**
     * A right_index of 1 selects the second option's frame. Any other value, including 0, falls
     * through to the first option's frame. A frame not found in the layout is skipped.
     */
    public final void invokeImpl() {
        // Pulse the frame of the right option
        if (phrase.getRight_index() == 1) {
            FrameLayout optionTwoFrame = (FrameLayout) activity.findViewCached(ViewIds.optionTwoFrame);
            if (optionTwoFrame != null) {
                ViewAnimations.scaleViewDefaults(optionTwoFrame, 0L, DetailActivity.access$getScaleFactors(activity), 1, null);
            }
        } else {
            FrameLayout optionOneFrame = (FrameLayout) activity.findViewCached(ViewIds.optionOneFrame);
            if (optionOneFrame != null) {
                ViewAnimations.scaleViewDefaults(optionOneFrame, 0L, DetailActivity.access$getScaleFactors(activity), 1, null);
            }
        }
    }
}
