/*
 * Drives a two-step picker inside one fragment container, then hands off to a main activity.
 * onCreate puts a tab fragment in the container. Picking an index there adds a year fragment on
 * top, hides the tab fragment and shows the settings and calc buttons. Picking a year, or pressing
 * calc while a tagged fragment exists, starts the activity class supplied by ChannelHub. Both
 * fragments are created lazily, kept in fields and reused. Back or settings pops the year fragment
 * and hides the buttons. View lookups go through a per-activity id-to-view cache.
 */
package app.chart;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import analytics.events.ChannelHub;
import app.ui.activity.SecureActivity;
import app.main.tabs.LayoutIds;
import app.main.tabs.ResourceIds;
import app.ui.tabs.SettingsFragment;
import app.ui.tabs.TabFragment;
import app.core.StringDecryptor;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.LinkedHashMap;
import java.util.Map;

@Route(path = "/dscofikwg/GenderActivity")
public final class GenderActivity extends SecureActivity {
    /**
     * Memo of findViewById results keyed by view id, filled only by getCachedView; only found
     * views are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Created on the first showTabFragment call and reused afterwards; TabSelectedCallback reads
     * it through getTabFragment.
     */
    public TabFragment tabFragment;

    /**
     * Created on the first showYearFragment call; later calls reuse the same instance and only
     * change its mode.
     */
    public SettingsFragment yearFragment = null; // Initialize with null

    /** Called with the index picked in the tab fragment; opens the year fragment. */
    public final class TabSelectedCallback extends Lambda implements Function1 {

        /**
         * Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
         */
        public TabSelectedCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            // The fragment passes a boxed number, so it is unboxed through Number before use.
            onSelected(((Number) obj).intValue());
            return Unit.INSTANCE;
        }

        public final void onSelected(int i) {
            TabFragment current = GenderActivity.getTabFragment(GenderActivity.this);
            if (current != null) {
                // If the tab fragment was never created, no year fragment is shown, but the
                // buttons below are still revealed.
                GenderActivity.openYearFragment(GenderActivity.this, i, current);
            }
            ImageView imageView = (ImageView) GenderActivity.this.getCachedView(ResourceIds.settingsButton);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            ((TextView) GenderActivity.this.getCachedView(ResourceIds.calcButton)).setVisibility(View.VISIBLE);
        }
    }

    /** Called when a year is picked; moves on to the main screen. */
    public final class YearSelectedCallback extends Lambda implements Function1 {

        public YearSelectedCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onSelected(((Number) obj).intValue());
            return Unit.INSTANCE;
        }

        public final void onSelected(int i) {
            // Any picked year leads to the same hand-off; the value itself is not used.
            GenderActivity.openMain(GenderActivity.this);
        }
    }

    public static final void onSettingsClick(GenderActivity genderActivity, View view) {
        Intrinsics.checkNotNullParameter(genderActivity, StringDecryptor.decrypt(""));
        // Pops the top back stack entry, which after a pick is the year fragment, so the tab
        // fragment shows again.
        genderActivity.getSupportFragmentManager().popBackStack();
        ImageView imageView = (ImageView) genderActivity.getCachedView(ResourceIds.settingsButton);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    public static final void openMain(GenderActivity genderActivity) {
        genderActivity.startMainActivity();
    }

    public static final void onCalcClick(GenderActivity genderActivity, View view) {
        Intrinsics.checkNotNullParameter(genderActivity, StringDecryptor.decrypt(""));
        // Leaves the screen only when a fragment with this tag is attached; otherwise the click
        // does nothing.
        if (genderActivity.getSupportFragmentManager().findFragmentByTag(StringDecryptor.decrypt("")) != null) {
            genderActivity.startMainActivity();
        }
    }

    public final void setupListeners() {
        ImageView imageView = (ImageView) getCachedView(ResourceIds.settingsButton);
        if (imageView != null) {
            // The listeners capture this activity, and the static handlers take it as an explicit
            // parameter.
            imageView.setOnClickListener(view -> onSettingsClick(this, view));
        }
        TextView textView = (TextView) getCachedView(ResourceIds.calcButton);
        if (textView != null) {
            textView.setOnClickListener(view -> onCalcClick(this, view));
        }
    }

    public final void showTabFragment() {
        TabFragment current = this.tabFragment;
        if (current == null) {
            current = new TabFragment();
            current.setTabListener(new TabSelectedCallback());
            this.tabFragment = current;
        }
        // replace clears whatever the container holds. The back stack entry is named after the
        // fragment's simple class name. commitAllowingStateLoss does not throw if the activity
        // state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragmentContainer, current, StringDecryptor.decrypt("")).addToBackStack(Reflection.getOrCreateKotlinClass(TabFragment.class).getSimpleName()).commitAllowingStateLoss();
    }

    public static final void openYearFragment(GenderActivity genderActivity, int i, TabFragment tabFragment) {
        genderActivity.showYearFragment(i, tabFragment);
    }

    public final void showYearFragment(int i, TabFragment tabFragment) {
        SettingsFragment current = this.yearFragment;
        if (current == null) {
            current = new SettingsFragment();
            current.setSelectionListener(new YearSelectedCallback());
            this.yearFragment = current;
        }
        current.setMode(i);
        // add plus hide keeps the tab fragment attached with its view intact. Popping this entry
        // removes the year fragment and shows the tab fragment again.
        getSupportFragmentManager().beginTransaction().add(ResourceIds.fragmentContainer, current, StringDecryptor.decrypt("")).hide(tabFragment).addToBackStack(Reflection.getOrCreateKotlinClass(SettingsFragment.class).getSimpleName()).commitAllowingStateLoss();
    }

    public final void startMainActivity() {
        Intent intent = new Intent();
        // The target class comes from ChannelHub at call time, and the component is built against
        // this app's own package name.
        Class<?> targetClass = ChannelHub.getWpChannel().getWpActivityClass();
        intent.setComponent(new ComponentName(getPackageName(), targetClass.getName()));
        // If no activity resolves for the explicit component, nothing starts and the user stays on
        // this screen.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    public View getCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(i);
        View cached = map.get(valueOf);
        // A miss falls back to findViewById. A null result is not stored, so an id that is absent
        // is searched again on every call.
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
    public void onBackPressed() {
        // For example, after a pick the tab and year fragments are both attached (2 > 1), so back
        // pops one level and hides both buttons. With only the tab fragment attached (size 1),
        // back starts the main activity instead. super.onBackPressed is never called, so back does
        // not finish this activity.
        if (getSupportFragmentManager().getFragments().size() > 1) {
            getSupportFragmentManager().popBackStack();
            ImageView imageView = (ImageView) getCachedView(ResourceIds.settingsButton);
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            TextView textView = (TextView) getCachedView(ResourceIds.calcButton);
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            return;
        }
        startMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any getCachedView call, because findViewById searches this
        // content view.
        setContentView(LayoutIds.genderLayout);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        // The fragment transaction is started before the listeners are wired; neither step depends
        // on the other.
        showTabFragment();
        setupListeners();
    }

    public static final TabFragment getTabFragment(GenderActivity genderActivity) {
        return genderActivity.tabFragment;
    }
}
