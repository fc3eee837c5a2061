package app.chart;

import UyUywRRlt.LllyVFty;
import UyUywRRlt.lUwlwLl.VlVRyFllw.LVyy_2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndAdapter extends AnimatorListenerAdapter {
    public final LVyy_2<LllyVFty> callback;

    public AnimationEndAdapter(LVyy_2<LllyVFty> callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.invoke();
        }
    }
}
