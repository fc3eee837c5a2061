/*
 * Base fragment that inflates its layout once and keeps the root view across view re-creation,
 * calling initArgs and initViews only on that first inflation. It stores the host activity in
 * onAttach and turns visibility hints into callbacks. The first visible hint after inflation only
 * sets firstVisibleDone, later visible hints call onFragmentVisible, and hidden hints call
 * onFragmentHidden. Hints that arrive before onCreateView are ignored, because viewCreated is
 * still false.
 */
package app.ui.fragment;

import app.core.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends Fragment {
    public Activity hostActivity;
    public View rootView;
    public boolean firstVisibleDone;
    public boolean viewCreated;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public void markDataLoaded() {
        this.firstVisibleDone = true;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    public final void setHostActivity(Activity activity) {
        this.hostActivity = activity;
    }

    public final void initArgs(@Nullable Bundle args) {
    }

    public final void setRootView(View view) {
        this.rootView = view;
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onAttach has set the activity;
     * the throw null only satisfies the compiler, since the call before it already throws.
     */
    public final Activity getHostActivity() {
        Activity activity = this.hostActivity;
        if (activity != null) {
            return activity;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        throw null;
    }

    public final View getRootView() {
        return this.rootView;
    }

    public abstract void initViews(@Nullable Bundle savedInstanceState);

    public void onFragmentVisible() {
    }

    public void onFragmentHidden() {
    }

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means that attaching to a context that is not an Activity fails with
        // ClassCastException.
        this.setHostActivity((Activity)context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // rootView is never reset, so after onDestroyView a new onCreateView returns the same view
        // without inflating it or running initViews again.
        if (this.rootView == null) {
            this.viewCreated = true;
            View view = inflater.inflate(this.getLayoutId(), container, false);
            this.setRootView(view);
            if (this.getArguments() != null) {
                this.initArgs(this.getArguments());
            }
            this.initViews(savedInstanceState);
            // Replays the current hint now that rootView exists, so a fragment that is already
            // visible gets its first-visible handling.
            this.setUserVisibleHint(this.getUserVisibleHint());
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!this.viewCreated) {
        } else {
            // Example: a true hint right after inflation only sets firstVisibleDone, the next true
            // hint calls onFragmentVisible, and a false hint always calls onFragmentHidden.
            if (isVisibleToUser && this.rootView != null && !this.firstVisibleDone) {
                this.markDataLoaded();
            } else if (isVisibleToUser) {
                this.onFragmentVisible();
            } else {
                this.onFragmentHidden();
            }
        }

    }

    public BaseFragment() {
    }
}
