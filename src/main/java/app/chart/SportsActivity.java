/*
 * Shows the sports layout once the secure base activity has run its own onCreate. The screen is
 * registered under a router path and holds no state or listeners of its own.
 */
package app.chart;

import app.ui.activity.SecureActivity;
import app.main.tabs.LayoutIds;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.LinkedHashMap;

@Route(path = "/dscofikwc/SportsActivity")
public final class SportsActivity extends SecureActivity {
    public SportsActivity() {
        // A view cache map is created but not kept.
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.sportsLayout);
    }
}
