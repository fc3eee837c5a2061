/*
 * Defers showing content until the fragment is visible. requestLazyLoad arms a one-shot flag. Each
 * onFragmentVisible call then checks the flag, clears it and schedules showContentView on the root
 * view 100 ms later.
 */
package app.ui.fragment;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LazyFragment extends BaseFragment {
    public boolean lazyLoadPending;
    public Map<Integer, View> lazyViewCache = new LinkedHashMap();

    public void requestLazyLoad() {
        this.lazyLoadPending = true;
    }

    public static final void showContentView(LazyFragment fragment) {
        // Checks the root view and visibility again, because either may change during the delay; a
        // fragment hidden by then is left untouched.
        if (fragment.getRootView() != null && fragment.getUserVisibleHint()) {
            View view = fragment.getRootView();
            view.setVisibility(View.VISIBLE);
            view = fragment.getRootView();
            view.requestLayout();
        }

    }

    @Override
    public void clearViewCache() {
        this.lazyViewCache.clear();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        this.tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public final void tryLazyLoad() {
        if (this.lazyLoadPending && this.getRootView() != null) {
            // Clearing the flag before posting makes each request produce at most one show, and a
            // later visible hint with no new request does nothing.
            this.lazyLoadPending = false;
            View view = this.getRootView();
            view.postDelayed(() -> {
                showContentView(this);
            }, 100L);
        }

    }

    public LazyFragment() {
    }
}
