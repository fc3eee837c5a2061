/*
 * A lazily loaded page that only supplies its layout id and does no view setup of its own; its
 * views map is emptied through clearViewCache when the view is destroyed.
 */
package app.walk.main.tabs.home;

import app.main.tabs.LayoutIds;
import app.ui.fragment.LazyFragment;

import android.os.Bundle;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SimplePageFragment extends LazyFragment {

    /**
     * Maps ids to views in insertion order; nothing in this class adds to it.
     */
    public Map<Integer, View> views = new LinkedHashMap();

    public SimplePageFragment() {
    }

    @Override // app.ui.fragment.LazyFragment
    public void clearViewCache() {
        this.views.clear();
    }

    @Override // app.ui.fragment.LazyFragment
    public void initViews(Bundle savedInstanceState) {
    }

    @Override // app.ui.fragment.LazyFragment
    public int getLayoutId() {
        return LayoutIds.fragmentSimplePage;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView drops references to the destroyed views.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
