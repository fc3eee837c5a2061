package app.main.tabs;

/** The tab host as a screen. */
public final class MainTabsActivity extends TabbedActivity {
}
