/*
 * Supplies the four tabs of the tabbed screen. getItems gives the bar's titles and icons, and
 * getFragment builds the page for each position, so both must list the tabs in the same order.
 * addFragment and addFragmentAt recolor the tab bar: the first on setup and the second on each
 * selection.
 */
package app.main.tabs;

import app.ui.fragment.BaseFragment;
import app.stepcount.target.GaugingFragment;
import app.settings.HomeTabFragment;
import app.client.ui.home.main.FirstTabFragment;
import app.home.ui.HomeFragment;
import app.main.module.tabs.web.JsWebFragment;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.chart.TabBar;

public final class TabPagerAdapter implements FragmentContainer {

    @Override
    public int getContainerId() {
        // TabbedActivity.setupTabs passes this value as the third argument when it builds the page
        // helper.
        return 4;
    }

    @Override
    public BaseFragment getFragment(int position) {
        // Each call builds a new fragment. Positions 0 to 3 line up with the four entries of
        // getItems, and any other value, including a negative one, falls through to HomeFragment.
        switch (position) {
            case 0:  return new FirstTabFragment();
            case 1:  return new GaugingFragment();
            case 2:  return new JsWebFragment();
            case 3:  return new HomeTabFragment();
            default: return new HomeFragment();
        }
    }

    @Override
    public void addFragment(TabBar tabBar) {
        // setupTabs calls this even when the layout has no tab bar, so a null bar is ignored.
        if (tabBar == null) return;
        tabBar.setBackgroundColor(ContextCompat.getColor(tabBar.getContext(), ThemeResources.TAB_SELECTED_COLOR));
    }

    @Override
    public void addFragmentAt(TabBar tabBar, int index) {
        // The helper binding runs before the null check, so it still gets a null bar. Example:
        // index 0 picks TAB_SELECTED_COLOR, and index 2 picks TAB_UNSELECTED_COLOR.
        FragmentContainer.Helper.bindFragment(this, tabBar, index);
        if (tabBar == null) return;
        Context ctx = tabBar.getContext();
        tabBar.setBackgroundColor(ContextCompat.getColor(ctx,
                index == 0 ? ThemeResources.TAB_SELECTED_COLOR : ThemeResources.TAB_UNSELECTED_COLOR));
    }

    @Override
    public TabBar.TabItem[] getItems() {
        // Array order sets the tab order: item i must describe the page that getFragment(i)
        // returns.
        return new TabBar.TabItem[] {
            new TabBar.TabItem(JobConfig.FIRST_TAB_TITLE,   JobConfig.FIRST_TAB_ICON, ThemeResources.TAB_ICON_SIZE, ThemeResources.TAB_LABEL_SIZE),
            new TabBar.TabItem(JobConfig.SECOND_TAB_TITLE, JobConfig.SECOND_TAB_ICON, ThemeResources.TAB_ICON_SIZE, ThemeResources.TAB_LABEL_SIZE),
            new TabBar.TabItem(JobConfig.THIRD_TAB_TITLE, JobConfig.THIRD_TAB_ICON, ThemeResources.TAB_ICON_SIZE, ThemeResources.TAB_LABEL_SIZE),
            new TabBar.TabItem(JobConfig.FOURTH_TAB_TITLE,   JobConfig.FOURTH_TAB_ICON,   ThemeResources.TAB_ICON_SIZE, ThemeResources.TAB_LABEL_SIZE)
        };
    }
}
