package app.chart;

import app.main.tabs.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
<declaration name="(Chart) ClickableOverlay">
    <extends name="FrameLayout">
        <view  package="android.view"     name="View" />
        <group package="android.view"     name="ViewGroup" />
        <group package="android.widget"   name="FrameLayout" />
    </extends>
</declaration>
*/
public final class ClickableOverlay extends FrameLayout {
    /**
    <declaration name="(Chart) ClickableOverlay">
        <constructor visibility="public">
            <parameter type="Context"      name="context" />
            <parameter type="AttributeSet" name="attributeSet" />
        </constructor>
    </declaration>
    */
    public ClickableOverlay(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
    <declaration name="(Chart) ClickableOverlay">
        <constructor visibility="public">
            <parameter type="Context"      name="context" />
            <parameter type="AttributeSet" name="attributeSet" />
            <parameter type="int"          name="defStyleAttr" />
        </constructor>
    </declaration>
    */
    public ClickableOverlay(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        LayoutInflater.from(context).inflate(LayoutIds.clickable_overlay, this);
        setClickable(true);
    }

    public final void hide() {
        setVisibility(8);
    }

    public final void show() {
        setTag((Object)null);
        setVisibility(0);
    }
}
