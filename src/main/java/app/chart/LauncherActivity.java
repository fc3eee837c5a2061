/*
 * Hosts a SettingsFragment in a container layout and makes the back-button frame call
 * onBackPressed. Views looked up by id are memoized in viewCache.
 */
package app.chart;

import com.app.module.setting.Ids;
import com.app.module.setting.Layouts;
import app.settings.SettingsFragment;
import app.ui.activity.SecureActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 容器页：承载单个 Fragment，点击返回区域时执行返回
 */
@Route(path = "")
public final class LauncherActivity extends SecureActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(Layouts.activityContainer);
        // commitAllowingStateLoss lets the replace commit even after state has been saved, at the
        // risk of that change being missing when state is restored.
        getSupportFragmentManager().beginTransaction().replace(Ids.fragmentContainer, new SettingsFragment()).commitAllowingStateLoss();
        // The result is cast to FrameLayout, and the listener is attached only if the view exists.
        FrameLayout frameLayout = (FrameLayout) findCachedView(Ids.backButton);
        if (frameLayout != null) {
            frameLayout.setOnClickListener(view -> onCreate$lambda$0(this, view));
        }
    }

    public static final void onCreate$lambda$0(LauncherActivity launcherActivity, View view) {
        launcherActivity.onBackPressed();
    }

    /**
     * Returns the cached view, or looks it up and caches it. Misses are not stored, so an absent
     * id is looked up again on every call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> viewCache2 = viewCache;
        View view = viewCache2.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById == null) {
            return null;
        }
        viewCache2.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
