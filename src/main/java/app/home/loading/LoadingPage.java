/*
 * Describes a layout page fixed at position 0 that inflates the loading layout, places its one
 * item with fixed layout params and animates the icon view. The maps are built once per instance,
 * and the getters return them as they are. When the item's holder runs, it logs a guide-item click
 * event and then invokes onReady, which a caller sets through setOnReady. Until a listener is set,
 * the holder only logs the event.
 */
package app.home.loading;

import analytics.events.AnalyticsEvents;
import analytics.events.UnitUtils;

import app.coin.reward.ui.AdLayouts;
import app.coin.reward.ui.AdViewIds;
import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;
import app.ui.resources.layout.BaseLayoutPage;
import app.ui.resources.layout.ItemHolders;
import app.ui.resources.layout.ItemLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * 固定位置（index 0）的布局页，条目回调时上报事件并通知 onReady。
 */
public final class LoadingPage extends BaseLayoutPage {
    public final Map<Integer, ItemLayouts.Params> layoutParams;
    public final Map<Integer, ItemHolders.Holder> holders;
    /**
     * Null until setOnReady is called; only one listener is kept, and a later call replaces it.
     */
    public Function0<Unit> onReady;
    /**
     * Slides the icon from 10 dp left and 10 dp up back to its resting place over 500 ms, then
     * reverses and repeats forever, so the icon bobs diagonally.
     */
    public final Map<Integer, TranslateAnimation> animations = MapsKt.mapOf(new Pair[]{
            TuplesKt.to(AdViewIds.ICON_VIEW, new TranslateAnimation(Animation.ABSOLUTE, -(float) UnitUtils.dpToPx(10),
                    Animation.ABSOLUTE, UnitUtils.dpToPx(0), Animation.ABSOLUTE, -(float) UnitUtils.dpToPx(10),
                    Animation.ABSOLUTE, UnitUtils.dpToPx(0)) {
                {
                    setDuration(500);
                    setRepeatCount(Animation.INFINITE);
                    setRepeatMode(Animation.REVERSE);
                }
            }
            )});

    public LoadingPage() {
        holders = MapsKt.mapOf(
                TuplesKt.to(AdLayouts.ITEM_ID, (ItemHolders.Holder) () -> {

                    AnalyticsEvents.logNonBlankEventDefaults(AppSdk.getContext().getString(R.string.stats_event_reward_guide_item_click), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
                    // The null check lets the holder run before a listener is set; the event is
                    // still logged in that case.
                    if (onReady != null) onReady.invoke();
                })
        );
        // Both dimensions wrap content. The offsets and gravities below apply only to the single
        // item keyed by AdLayouts.ITEM_ID, which is also the holder's key.
        ItemLayouts.Params params = new ItemLayouts.Params(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.offsetX = 0;
        params.offsetY = -40;
        params.gravity = 3;
        params.anchorGravity = 16;
        layoutParams = MapsKt.mapOf(new Pair[]{
                TuplesKt.to(
                        AdLayouts.ITEM_ID,
                        params
                )
        });
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(AdLayouts.LOADING_LAYOUT, null);
    }

    @Override
    public Map<Integer, ItemLayouts.Params> getLayoutParams() {
        return layoutParams;
    }

    @Override
    public Map<Integer, ItemHolders.Holder> getHolders() {
        return holders;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    public final void setOnReady(Function0<Unit> listener) {
        onReady = listener;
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
        // The negative margin pulls the page up by 6 dp, converted to pixels for the current
        // density.
        return UnitUtils.dpToPx(-6);
    }
}
