package app.main.tabs;

import com.alibaba.android.arouter.facade.annotation.Route;

/** The tab host as a screen. */
@Route(path = "")
public final class MainTabsActivity extends TabbedActivity {
}
