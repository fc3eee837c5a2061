/*
 * Fragment for choosing one of two options. Tapping either icon selects the matching tab in a
 * two-tab TabLayout and restyles both icons and labels. The confirm button stores the choice and
 * passes it to tabListener. onViewCreated builds the tabs and binds clicks, onClick routes by view
 * id, and selectedTab carries the choice from the select methods to the confirm step.
 */
package app.ui.tabs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.core.StringDecryptor;
import app.main.tabs.DrawableIds;
import app.main.tabs.LayoutIds;
import app.main.tabs.ResourceIds;
import storage.kv.KeyValueStore;
import app.ui.fragment.LazyFragment;
import app.util.ToastUtils;
import app.sdk.AppSdk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TabFragment extends LazyFragment implements View.OnClickListener {

    /**
     * -1 means nothing is chosen yet. selectFirstTab sets 0 and selectSecondTab sets 1, which are
     * also the tab positions selected and the value stored on confirm.
     */
    public int selectedTab = -1;

    /**
     * Called with 0 or 1 after the choice is saved; it is not called while nothing is chosen.
     */
    public Function1<? super Integer, Unit> tabListener;

    public final void setTabListener(Function1<? super Integer, Unit> listener) {
        this.tabListener = listener;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_tab;
    }

    @Override
    public void initViews(Bundle savedInstanceState) { }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTabs();
        bindClicks();
    }

    public final void setupTabs() {
        TabLayout tab = (TabLayout) findCachedView(ResourceIds.tab_layout);
        if (tab != null && tab.getTabCount() > 0) return; // a view made again keeps its tabs and listener
        if (tab != null) {
            // Tabs at positions 0 and 1 mirror the two values selectedTab can take.
            TabLayout.Tab tapStart = tab.newTab();
            tab.addTab(tapStart, 0);
            TabLayout.Tab tapEnd = tab.newTab();
            tab.addTab(tapEnd, 1);
        }
        TabLayout tabLayout = (TabLayout) findCachedView(ResourceIds.tab_layout);
        if (tabLayout != null) {
            // The listener ignores every callback, so tab state changes only through the icon
            // clicks.
            TabLayout.OnTabSelectedListener listener = new NoOpTabListener();
            tabLayout.addOnTabSelectedListener(listener);
        }
    }

    public final void bindClicks() {
        // All three clickable views share this fragment as their listener, and onClick tells them
        // apart by id.
        ImageView left = (ImageView) findCachedView(ResourceIds.first_option_icon);
        if (left != null) left.setOnClickListener(this);
        ImageView right = (ImageView) findCachedView(ResourceIds.second_option_icon);
        if (right != null) right.setOnClickListener(this);
        TextView confirm = (TextView) findCachedView(ResourceIds.tab_confirm);
        if (confirm != null) confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches no branch and is ignored.
        Integer id = view != null ? view.getId() : null;
        if (id != null && id == ResourceIds.first_option_icon) selectFirstTab();
        else if (id != null && id == ResourceIds.second_option_icon) selectSecondTab();
        else if (id != null && id == ResourceIds.tab_confirm) {
            // With no option chosen, a toast is shown and nothing is saved or reported.
            if (selectedTab == -1) {
                Context ctx = AppSdk.getContext();
                ToastUtils.showToast(ctx, StringDecryptor.decrypt(""), 0, 4, null);
            } else {
                // The chosen index, 0 or 1, is stored as an int before the listener runs.
                KeyValueStore.instance.putInt(AppSdk.getContext().getString(R.string.gender_option_key), selectedTab);
                if (tabListener != null) tabListener.invoke(selectedTab);
            }
        }
    }

    public final void selectFirstTab() {
        selectedTab = 0;
        TabLayout tabLayout = (TabLayout) findCachedView(ResourceIds.tab_layout);
        if (tabLayout != null) {
            // Selecting tab 0 keeps the TabLayout indicator in step with the icons.
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) tab.select();
        }
        ImageView m1 = (ImageView) findCachedView(ResourceIds.first_option_icon);
        // The icons swap between selected and normal drawables, so only the chosen option looks
        // selected.
        if (m1 != null) m1.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.option_first_selected));
        ImageView m2 = (ImageView) findCachedView(ResourceIds.second_option_icon);
        if (m2 != null) m2.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.option_second_normal));
        TextView t1 = (TextView) findCachedView(ResourceIds.first_option_label);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the chosen label becomes 24dp and the other
        // 14dp, each with the matching color.
        if (t1 != null) t1.setTextSize(1, 24.0F);
        TextView t1a = (TextView) findCachedView(ResourceIds.first_option_label);
        if (t1a != null) t1a.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.gender_option_selected));
        TextView t2 = (TextView) findCachedView(ResourceIds.second_option_label);
        if (t2 != null) t2.setTextSize(1, 14.0F);
        TextView t2a = (TextView) findCachedView(ResourceIds.second_option_label);
        if (t2a != null) t2a.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.gender_option_normal));
    }

    public final void selectSecondTab() {
        // Mirrors selectFirstTab with the roles swapped: tab 1 and the second icon and label are
        // highlighted, and the first ones are reset.
        selectedTab = 1;

        TabLayout tabs = (TabLayout) findCachedView(ResourceIds.tab_layout);
        if (tabs != null) {
            TabLayout.Tab second = tabs.getTabAt(1);
            if (second != null) second.select();
        }

        ImageView m1 = (ImageView) findCachedView(ResourceIds.first_option_icon);
        if (m1 != null) m1.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.option_first_normal));
        ImageView m2 = (ImageView) findCachedView(ResourceIds.second_option_icon);
        if (m2 != null) m2.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.option_second_selected));

        TextView t1 = (TextView) findCachedView(ResourceIds.first_option_label);
        if (t1 != null) t1.setTextSize(1, 14.0F);
        TextView t1a = (TextView) findCachedView(ResourceIds.first_option_label);
        if (t1a != null) t1a.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.gender_option_normal));
        TextView t2 = (TextView) findCachedView(ResourceIds.second_option_label);
        if (t2 != null) t2.setTextSize(1, 24.0F);
        TextView t2a = (TextView) findCachedView(ResourceIds.second_option_label);
        if (t2a != null) t2a.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.gender_option_selected));
    }

    public Map<Integer, View> viewCache9 = new LinkedHashMap();

    /**
     * Returns the cached view for resId, or looks it up in the current root and caches it. It
     * returns null when no view exists yet, and only found views are cached, so a miss is retried.
     */
    public View findCachedView(int resId) {
        View view = viewCache9.get(resId);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) return null;
            view = rootView.findViewById(resId);
            if (view != null) {
                viewCache9.put(resId, view);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        // Emptied when the view is destroyed, so cached references never outlive their hierarchy.
        viewCache9.clear();
    }
}
