/*
 * Contract for an owner of fragments kept by position: it adds them from a TabBar, optionally at
 * an index, and exposes its container id and TabBar items.
 */
package app.main.tabs;

import androidx.fragment.app.Fragment;

import app.chart.TabBar;

public interface FragmentContainer {
    void addFragment(TabBar tabBar);
    void addFragmentAt(TabBar tabBar, int index);
    Fragment getFragment(int index);
    int getContainerId();
    TabBar.TabItem[] getItems();

    final class Helper {
        public static void bindFragment(FragmentContainer container, TabBar tabBar, int index) {
        }
    }
}
