package app.ui.resources.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;

import java.util.Collections;
import java.util.Map;

/**
 * A guide page shown by a pop-up: its view, the animations of its views (by id) and where it sits.
 */
public abstract class BaseLayoutPage {
    public abstract View createView(LayoutInflater inflater);

    public abstract Map<Integer, TranslateAnimation> getAnimations();

    public Map<Integer, ItemLayouts.Params> getLayoutParams() {
        return Collections.emptyMap();
    }

    public Map<Integer, ItemHolders.Holder> getHolders() {
        return Collections.emptyMap();
    }

    public abstract int getPosition();

    public abstract int getItemHeight();

    public abstract int getSpanCount();

    public abstract int getOffset();

    public abstract int getMarginTop();
}
