/*
 * Describes a header block for a layout page: four columns, item height 32, a 5dp negative top
 * margin, and a view inflated from the empty layout. Apart from that layout and the smaller
 * margin, it matches TaskFooterAdapter. Its constructor maps the button view id to one endlessly
 * repeating animation, and getAnimations returns that same map on every call.
 */
package app.promotion.ui;

import kotlin.Unit;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.resources2.ResourceIdBlockC;
import app.resources2.ResourceIdBlockD;
import app.ui.resources.layout.BaseLayoutPage;
import analytics.events.UnitUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Map;

import kotlin.Pair;
public final class TaskHeaderAdapter extends BaseLayoutPage {

    public final Map<Integer, TranslateAnimation> animationMap;

    public TaskHeaderAdapter() {
        Pair[] pairs = new Pair[1];
        Integer buttonId = ResourceIdBlockD.viewButtonId;
        // Moves from 10dp left of and 10dp above the resting place back to it, in pixels from
        // UnitUtils.dpToPx.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, -UnitUtils.dpToPx(10),
                Animation.ABSOLUTE, UnitUtils.dpToPx(0),
                Animation.ABSOLUTE, -UnitUtils.dpToPx(10),
                Animation.ABSOLUTE, UnitUtils.dpToPx(0));
        animation.setDuration(500);
        // A repeat count of -1 with REVERSE mode makes the button move back and forth in 500 ms
        // strokes for as long as the animation runs.
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.REVERSE);
        Unit unit = Unit.INSTANCE;
        pairs[0] = TuplesKt.to(buttonId, animation);
        this.animationMap = MapsKt.mapOf(pairs);
    }

    @Override
    public int getOffset() {
        return ResourceIdBlockD.viewRowId;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public int getSpanCount() {
        return HEADER_COLUMN_COUNT;
    }

    /**
     * Because the margin is negative, the header overlaps the content above it by 5dp.
     */
    @Override
    public int getMarginTop() {
        return -UnitUtils.dpToPx(5);
    }

    @Override
    public int getItemHeight() {
        return ITEM_SPACING;
    }

    /**
     * Returns null without an inflater; a null root means the inflated view is not attached to any
     * parent.
     */
    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater != null ? layoutInflater.inflate(ResourceIdBlockC.layoutEmptyId, (ViewGroup) null)
                : null;
    }

    @Override
    public Map<Integer, TranslateAnimation> getAnimations() {
        return this.animationMap;
    }

    /**
     * 一行显示多少个
     */
    private static final int HEADER_COLUMN_COUNT = 4;
    /**
     * 间隔距离
     */
    private static final int ITEM_SPACING = 32;
}
