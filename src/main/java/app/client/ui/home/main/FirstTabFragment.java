/*
 * Supplies the tab's layout and puts a HomeFragment into firstTabContainer.
 */
package app.client.ui.home.main;

import android.os.Bundle;

import app.home.ui.HomeFragment;
import app.ui.fragment.LazyFragment;

/** First tab of the tab host: the step dashboard. */
public final class FirstTabFragment extends LazyFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_first_tab;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Adding only without saved state keeps a recreated tab from stacking a second
        // HomeFragment over the restored one.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.firstTabContainer, new HomeFragment()).commit();
        }
    }
}
