/*
 * Shows a fixed screen: onCreate lets the secure base activity set itself up first, then inflates
 * the calendar layout. The screen is registered under a router path and adds no other behavior.
 */
package app.chart;

import app.ui.activity.SecureActivity;
import app.main.tabs.LayoutIds;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.LinkedHashMap;

@Route(path = "/dscofikwc/CalendarActivity")
public final class CalendarActivity extends SecureActivity {
    public CalendarActivity() {
        // A view cache map is created but not kept.
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.calendarLayout);
    }
}
