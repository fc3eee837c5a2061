/*
 * Describes a layout page fixed at position 0 that inflates the simple layout and animates only
 * the icon view. Unlike LoadingPage, it defines no item holders, layout params or ready callback,
 * so it takes no action when its item is used.
 */
package app.home.loading;

import analytics.events.UnitUtils;

import app.coin.reward.ui.AdLayouts;
import app.coin.reward.ui.AdViewIds;
import app.ui.resources.layout.BaseLayoutPage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * 固定位置（index 0）的布局页，不带回调。
 */
public final class SimpleLoadingPage extends BaseLayoutPage {
    /**
     * Uses the same diagonal bob as LoadingPage, from 10 dp up-left back to rest over 500 ms,
     * reversing forever; each instance builds its own animation object.
     */
    public final Map<Integer, TranslateAnimation> animations =
            MapsKt.mapOf(new Pair[]{
                    TuplesKt.to(AdViewIds.ICON_VIEW, new TranslateAnimation(Animation.ABSOLUTE, -(float) UnitUtils.dpToPx(10),
                            Animation.ABSOLUTE, UnitUtils.dpToPx(0), Animation.ABSOLUTE, -(float) UnitUtils.dpToPx(10),
                            Animation.ABSOLUTE, UnitUtils.dpToPx(0)) {
                        {
                            setDuration(500);
                            setRepeatCount(Animation.INFINITE);
                            setRepeatMode(Animation.REVERSE);
                        }
                    }
                    )
            });

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(AdLayouts.SIMPLE_LAYOUT, null);
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public Map<Integer, TranslateAnimation> getAnimations() {
        return animations;
    }

    @Override
    public int getItemHeight() {
        return 32;
    }

    @Override
    public int getSpanCount() {
        return 4;
    }

    @Override
    public int getOffset() {
        return AdViewIds.ITEM_OFFSET;
    }

    @Override
    public int getMarginTop() {
        // A negative pixel value that lifts the page by 6 dp.
        return UnitUtils.dpToPx(-6);
    }
}
