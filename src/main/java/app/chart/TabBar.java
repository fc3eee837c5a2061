/*
 * Shows a row of tabs and styles them from a parallel TabItem array. Each child is a group whose
 * first child is an icon and whose second is a text label. After inflation each existing child
 * gets a click handler bound to its position. A click notifies the listener with that index, then
 * switches the previous tab to its unselected icon and tint and the target to its selected ones
 * before currentItem changes. TabItem is an immutable value holding four resource ids, with
 * equality taken field by field.
 */
package app.chart;

import app.core.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

public final class TabBar extends LinearLayout {
    /**
     * Index of the highlighted child; updateTabs reads it as the old tab, so it may change only
     * after restyling.
     */
    public int currentItem;

    /**
     * Styles per tab, indexed like the children, so it needs an entry for every child that can be
     * clicked.
     */
    public TabItem[] items;

    public OnTabSelectedListener selectedTabListener;

    public TabBar(Context context, AttributeSet attributeSet) { super(context, attributeSet); }

    /**
     * The listener hears the new index before the bar restyles and updates currentItem.
     */
    public final void selectTab(int targetIndex) {
        final OnTabSelectedListener listener = selectedTabListener;
        if (listener != null) { listener.onTabSelected(targetIndex); }
        setCurrentItem(targetIndex);
    }

    // Restores the unselected look of the current tab and highlights the target tab.
    public final void updateTabs(int targetIndex) {
        // Both child lookups run before the index check, so both indexes must be valid children.
        // Reselecting the current tab skips the unselected step and only reapplies the selected
        // look. For example, going from 0 to 2 gives tab 0 its unselected icon and tint and tab 2
        // its selected ones.
        final TabItem[] tabs = items;
        if (tabs == null) { return; }
        if (getChildCount() == 0) { return; }

        final ViewGroup oldSelectedTab  = (ViewGroup) getChildAt(currentItem);
        final ImageView oldSelectedIcon = (ImageView) oldSelectedTab.getChildAt(0);
        final TextView  oldSelectedText = (TextView)  oldSelectedTab.getChildAt(1);
        final ViewGroup newSelectedTab  = (ViewGroup) getChildAt(targetIndex);
        final ImageView newSelectedIcon = (ImageView) newSelectedTab.getChildAt(0);
        final TextView  newSelectedText = (TextView)  newSelectedTab.getChildAt(1);

        if (targetIndex != currentItem) {
            final TabItem oldItem = tabs[currentItem];
            oldSelectedIcon.setImageResource(oldItem.getUnselectedIcon());
            // Tints are colour resource ids, resolved against this view's context.
            oldSelectedText.setTextColor(ContextCompat.getColor(getContext(), oldItem.getUnselectedTint()));
        }

        final TabItem newItem = tabs[targetIndex];
        newSelectedIcon.setImageResource(newItem.getSelectedIcon());
        newSelectedText.setTextColor(ContextCompat.getColor(getContext(), newItem.getSelectedTint()));
    }

    public final int getCurrentItem() { return currentItem; }

    public final OnTabSelectedListener getSelectedTabListener() { return selectedTabListener; }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Positions are bound once here, so children added later get no click handler.
        final Iterator<View> iterator = ViewGroupKt.getChildren(this).iterator();
        int i = 0;
        while (iterator.hasNext()) {
            // A final copy gives each lambda its own index instead of the changing counter.
            final int index = i;
            iterator.next().setOnClickListener((view) -> { onTabClicked(this, index, view); });
            i++;
        }

        // While items is still null this returns without styling anything.
        updateTabs(currentItem);
    }

    /**
     * Restyle first, because updateTabs needs the old currentItem to know which tab to
     * unhighlight.
     */
    public final void setCurrentItem(int item) {
        updateTabs(item);
        currentItem = item;
    }

    public final void setItems(TabItem[] items) {
        this.items = items;
        // Only requests a redraw; tab icons and colours change at the next selection.
        invalidate();
    }

    public final void setSelectedTabListener(OnTabSelectedListener listener) { selectedTabListener = listener; }

    public static final void onTabClicked(TabBar tabBar, int tabIndex, View view) {
        tabBar.selectTab(tabIndex);
    }

    public static final class TabItem {
        public final int unselectedIcon;
        public final int selectedIcon;
        public final int unselectedTint;
        public final int selectedTint;

        public TabItem(int unselectedIcon, int selectedIcon, int unselectedTint, int selectedTint) {
            this.unselectedIcon = unselectedIcon;
            this.selectedIcon   = selectedIcon;
            this.unselectedTint = unselectedTint;
            this.selectedTint   = selectedTint;
        }

        public final int getSelectedIcon() { return selectedIcon; }

        public final int getSelectedTint() { return selectedTint; }

        public final int getUnselectedIcon() { return unselectedIcon; }

        public final int getUnselectedTint() { return unselectedTint; }

        /**
         * Compares all four resource ids, so two items built from the same ids are equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) { return true; }
            if (!(other instanceof TabItem)) { return false; }
            TabItem tabItem = (TabItem) other;
            if (unselectedIcon != tabItem.unselectedIcon) { return false; }
            if (selectedIcon   != tabItem.selectedIcon)   { return false; }
            if (unselectedTint != tabItem.unselectedTint) { return false; }
            if (selectedTint   != tabItem.selectedTint)   { return false; }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the same four fields that equals compares with the usual multiplier 31, so
            // equal items hash alike.
            int i = 0;
            i = 31 * i + Integer.hashCode(unselectedIcon);
            i = 31 * i + Integer.hashCode(selectedIcon);
            i = 31 * i + Integer.hashCode(unselectedTint);
            i = 31 * i + Integer.hashCode(selectedTint);
            return i;
        }

        @Override
        public String toString() {
            return StringDecryptor.decrypt("") + unselectedIcon + StringDecryptor.decrypt("") + selectedIcon + StringDecryptor.decrypt("") +
                    unselectedTint + StringDecryptor.decrypt("") + selectedTint + ")";
        }
    }

    public interface OnTabSelectedListener { public void onTabSelected(int tabIndex); }
}
