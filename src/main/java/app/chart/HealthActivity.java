/*
 * Shows a static health screen whose only interactive part is a back button. onCreate sets the
 * layout, then wires the button. A tap goes through a static handler to onBackPressed, so it
 * behaves like the system back key. Views are found through a small id-to-view cache kept on the
 * activity.
 */
package app.chart;

import kotlin.jvm.internal.Intrinsics;

import app.ui.activity.SecureActivity;
import app.main.tabs.LayoutIds;
import app.main.tabs.ResourceIds;
import app.core.StringDecryptor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.LinkedHashMap;
import java.util.Map;

@Route(path = "/dscofikwh/HealthActivity")
public final class HealthActivity extends SecureActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private final void setupBackButton() {
        ImageView imageView = (ImageView) getCachedView(ResourceIds.backButton);
        if (imageView != null) {
            // If the layout has no such button, no listener is set and the screen can only be left
            // with system back.
            imageView.setOnClickListener(view -> onBackClick(this, view));
        }
    }

    public static final void onBackClick(HealthActivity healthActivity, View view) {
        Intrinsics.checkNotNullParameter(healthActivity, StringDecryptor.decrypt(""));
        healthActivity.onBackPressed();
    }

    /**
     * Returns the cached view if present; otherwise runs findViewById and stores only non-null
     * results, so a missing id is searched again on each call.
     */
    public View getCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(i);
        View cached = map.get(valueOf);
        if (cached == null) {
            View found = findViewById(i);
            if (found != null) {
                Map<Integer, View> cache = map;
                Integer key = valueOf;
                cache.put(key, found);
                cached = found;
            } else {
                cached = null;
            }
        }
        return cached;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.healthLayout);
        // Must follow setContentView, since the lookup searches the inflated layout.
        setupBackButton();
    }
}
