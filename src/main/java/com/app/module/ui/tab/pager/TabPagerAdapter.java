package com.app.module.ui.tab.pager;

import kotlin.jvm.functions.Function1;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one of {@code count} fragments in a container: each is made by the factory on first selection (or is the one
 * restored under its tag with the activity), then hidden and shown again.
 */
public final class TabPagerAdapter {
    public final FragmentActivity activity;
    public final int containerId;
    public final Fragment[] fragments;
    public Function1<? super Integer, ? extends Fragment> factory;
    public int currentIndex = -1;

    public TabPagerAdapter(FragmentActivity activity, int containerId, int count) {
        this.activity = activity;
        this.containerId = containerId;
        this.fragments = new Fragment[count];
    }

    public final void setFactory(Function1<? super Integer, ? extends Fragment> factory) {
        this.factory = factory;
    }

    public final Fragment getCurrentFragment() {
        return currentIndex < 0 ? null : fragments[currentIndex];
    }

    public final void selectPage(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = getCurrentFragment();
        if (current != null) {
            transaction.hide(current);
        } else {
            // the first selection hides the other pages Android restored with the activity
            for (int i = 0; i < fragments.length; i++) {
                Fragment restored = manager.findFragmentByTag(String.valueOf(i));
                if (i != index && restored != null) {
                    fragments[i] = restored;
                    transaction.hide(restored);
                }
            }
        }
        Fragment target = fragments[index];
        if (target == null) {
            // the fragment Android restored under this page's tag when the activity was recreated
            target = manager.findFragmentByTag(String.valueOf(index));
            fragments[index] = target;
        }
        if (target == null) {
            target = factory.invoke(index);
            fragments[index] = target;
            transaction.add(containerId, target, String.valueOf(index));
        } else {
            transaction.show(target);
        }
        currentIndex = index;
        transaction.commitAllowingStateLoss();
    }
}
