/*
 * Lazily loaded fragment that inflates a fixed content layout and binds no views of its own. Its
 * view cache is emptied each time the view is destroyed, after the superclass has torn the view
 * down.
 */
package app.coin.reward.ui;

import app.ui.fragment.LazyFragment;

import android.os.Bundle;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BaseFragment extends LazyFragment {
    public Map<Integer, View> viewCache14 = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return RewardLayoutIds.fragmentContent;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void clearViewCache() {
        viewCache14.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
