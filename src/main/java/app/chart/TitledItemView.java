/*
 * Shows a title whose leading part is larger and bold, and switches a container's background
 * between two drawables as the item gains or loses focus. The constructor inflates the layout into
 * this frame and caches the container and title views. setFocus and setUi then use those cached
 * views and return early if theirs is null.
 */
package app.chart;

import kotlin.text.StringsKt;

import app.ui.resources.QuantityIds;
import app.ui.resources.StyleIds;
import app.ui.resources.ViewIds;
import analytics.events.UnitUtils;
import app.core.ui.main.widget.item.FocusableItem;
import app.core.StringDecryptor;
import app.task.flag.NamedCount;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;

public final class TitledItemView extends FrameLayout implements FocusableItem {
    public View container;
    public TextView titleView;

    public TitledItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new LinkedHashMap<>();
        inflateLayout(context);
    }

    public final void inflateLayout(Context context) {
        // Inflates into this FrameLayout itself, so the findViewById calls below search the newly
        // added children.
        inflate(context, QuantityIds.titled_item, this);
        this.container = findViewById(ViewIds.container);
        this.titleView = (TextView) findViewById(ViewIds.title);
    }

    @Override
    public void setFocus(boolean state) {
        View view;
        Context context;
        int i;
        // A focused item gets the toolbarTheme drawable and an unfocused one gets toolbarStyle.
        // Either is looked up through the context each time focus changes.
        if (state) {
            view = this.container;
            if (view == null) {
                return;
            }
            context = getContext();
            i = StyleIds.toolbarTheme;
        } else {
            view = this.container;
            if (view == null) {
                return;
            }
            context = getContext();
            i = StyleIds.toolbarStyle;
        }
        view.setBackground(context.getDrawable(i));
    }

    @Override
    public void setUi(NamedCount namedCount) {
        String name = namedCount.getName();
        // Both spans run from index 0 to the first case-sensitive match of the decrypted separator
        // in name. The size span is 24 dp converted through UnitUtils.dp, and StyleSpan(1) means
        // bold.
        SpannableString spannableString = new SpannableString(name);
        // Enlarge and bold the text up to the separator.
        spannableString.setSpan(new AbsoluteSizeSpan(UnitUtils.dp(getContext(), 24.0f)), 0, StringsKt.indexOf((CharSequence) name, StringDecryptor.decrypt(""), 0, false), 0);
        spannableString.setSpan(new StyleSpan(1), 0, StringsKt.indexOf((CharSequence) name, StringDecryptor.decrypt(""), 0, false), 0);
        TextView textView = this.titleView;
        // The spans are built even when the title view is missing; only setting the text is
        // skipped.
        if (textView == null) {
            return;
        }
        textView.setText(spannableString);
    }
}
