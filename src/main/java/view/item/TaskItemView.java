/*
 * Wraps an inflated task row and fills its title, description, button label and button background
 * from outside. Each setter finds its child through getView, which stores found children in
 * viewCache so later calls skip findViewById. The cache is created in the two-argument constructor
 * that XML inflation calls. Each setter does nothing when its input is null or the child is
 * absent.
 */
package view.item;

import app.main.tabs.ResourceIds;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public final class TaskItemView extends FrameLayout {
    /**
     * Maps view id to child view; only non-null lookups are stored, so an id with no child is
     * searched again on every call.
     */
    public Map<Integer, View> viewCache;

    // 按 id 查找子视图，找到后放入缓存
    public View getView(int _id) {
        View view = this.viewCache.get(_id);
        if (view == null) {
            view = this.findViewById(_id);
            if (view != null) {
                this.viewCache.put(_id, view);
            }
        }
        return view;
    }

    public final void setItemtaskTitle(SpannableString spannableString) {
        if (spannableString != null) {
            // The cast assumes the child with this id is a TextView; any other view type throws
            // ClassCastException.
            TextView textView = (TextView)this.getView(ResourceIds.itemTaskTitle);
            if (textView != null) {
                textView.setText(spannableString);
            }
        }
    }

    public final void setItemtaskDesc(SpannableString spannableString) {
        if (spannableString != null) {
            TextView textView = (TextView)this.getView(ResourceIds.itemTaskDesc);
            if (textView != null) {
                textView.setText(spannableString);
            }
        }
    }

    public final void setItemBtnText(SpannableString spannableString) {
        if (spannableString != null) {
            TextView textView = (TextView)this.getView(ResourceIds.itemBtn);
            if (textView != null) {
                textView.setText(spannableString);
            }
        }
    }

    public final void setItemBtnBackground(@DrawableRes int resId) {
        // ContextCompat.getDrawable throws Resources.NotFoundException for an unknown resource id,
        // so the null check only covers a null drawable result.
        Drawable drawable = ContextCompat.getDrawable(this.getContext(), resId);
        if (drawable != null) {
            TextView textView = (TextView)this.getView(ResourceIds.itemBtn);
            if (textView != null) {
                textView.setBackground(drawable);
            }
        }
    }

    public TaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cache must exist before any setter runs, because getView reads it without a null
        // check.
        this.viewCache = new HashMap<>();
    }
}
