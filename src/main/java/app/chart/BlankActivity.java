package app.chart;

import app.ui.activity.SecureActivity;
import app.main.tabs.LayoutIds;

import android.os.Bundle;

import java.util.LinkedHashMap;

public final class BlankActivity extends SecureActivity {
    public BlankActivity() {
        // A view cache map is created but not kept.
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.blankLayout);
    }
}
