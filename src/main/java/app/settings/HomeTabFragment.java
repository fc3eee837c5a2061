/*
 * Variant of the settings screen that reuses the parent's layout and click wiring, adds a tap
 * target that routes to the main tabs page, and hides an optional section for users whose id
 * starts with a prefix from StringDecryptor. It keeps its own view cache and overrides both cache
 * methods, so the inherited onViewCreated and onDestroyView also use this map rather than the
 * parent's.
 */
package app.settings;

import kotlin.text.StringsKt;

import com.alibaba.android.arouter.launcher.ARouter;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.core.StringDecryptor;
import app.main.tabs.LayoutIds;
import app.main.tabs.ResourceIds;
import app.sdk.AppSdk;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HomeTabFragment extends SettingsFragment {
    /**
     * Id-to-view cache for findCachedView, filled lazily and emptied when the view is destroyed,
     * so views from an old hierarchy are not handed out after the view is recreated.
     */
    public Map<Integer, View> viewCache6;

    public HomeTabFragment() {
        Map<Integer, View> linkedHashMap = new LinkedHashMap<>();
        this.viewCache6 = linkedHashMap;
    }
    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_settings;
    }
    @Override
    public void initViews(Bundle bundle) {
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent wires feedback, charge map, help, logout, the ads switch, about and the
        // version text; its lookups dispatch to this class's findCachedView.
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(ResourceIds.entry_layout);
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(HomeTabFragment::openMainPage);
        }
        // The match is case-sensitive because ignoreCase is false; a match only hides the optional
        // layout and its companion view, and nothing here shows them again until the view is
        // rebuilt.
        if (StringsKt.startsWith(AppSdk.getUserId(), StringDecryptor.decrypt(""), false)) {
            RelativeLayout relativeLayoutPromotion = (RelativeLayout) findCachedView(ResourceIds.optional_layout);
            if(relativeLayoutPromotion != null) {
                relativeLayoutPromotion.setVisibility(View.GONE);
            }
            View view2 = findCachedView(ResourceIds.optional_view);
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
        }
        if (StringsKt.startsWith(AppSdk.getUserId(), StringDecryptor.decrypt(""), false)) {
            RelativeLayout relativeLayoutBlock = (RelativeLayout) findCachedView(ResourceIds.optional_layout);
            if(relativeLayoutBlock != null) {
                relativeLayoutBlock.setVisibility(View.GONE);
            }
            View view2 = findCachedView(ResourceIds.optional_view);
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
        }
    }
    public static final void openMainPage(View view)
    {
        // The route path is read from string resources through the clicked view's context, so no
        // fragment reference is needed and the method works as a static method reference.
        ARouter.getInstance().build(view.getContext().getString(com.cdandroid.hzshorcts.R.string.main_tabs_route)).navigation();
    }
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The cache is emptied after the parent's teardown so the next onViewCreated looks views
        // up afresh in the new hierarchy.
        clearViewCache();
    }
    @Override
    public View findCachedView(int i) {
        View view;
        Map<Integer, View> cache = this.viewCache6;
        View view2 = cache.get(i);
        if (view2 == null) {
            View view3 = getView();
            // On a cache miss the fragment's current root view is searched; null is returned and
            // nothing cached when there is no view yet or the id is absent, so a later call
            // searches again.
            if (view3 == null || (view = view3.findViewById(i)) == null) {
                return null;
            }
            cache.put(i, view);
            return view;
        }
        return view2;
    }
    @Override
    public void clearViewCache() {
        this.viewCache6.clear();
    }
}
