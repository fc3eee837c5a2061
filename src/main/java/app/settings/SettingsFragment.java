/*
 * Settings screen fragment that wires list items to navigation, logout and a personalised-ads
 * switch once its view exists. The view model is created lazily: the first getSharedViewModel call
 * asks ViewModelStoreProvider for this fragment's store and ViewModelFactoryProvider for a
 * factory, so that call must happen while the fragment is attached. Views come from an id cache
 * that is emptied in onDestroyView. The switch state is kept in KeyValueStore under a key from
 * string resources, and each change also asks the ads channel to update its segment.
 */
package app.settings;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import analytics.events.ChannelHub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import app.di.FactoryProvider;
import app.main.tabs.LayoutIds;
import app.main.tabs.ResourceIds;
import app.main.tabs.StringIds;
import app.sdk.AppSdk;
import app.ui.fragment.LazyFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import storage.kv.KeyValueStore;

import com.alibaba.android.arouter.launcher.ARouter;

import org.trade.template.chargingmaps.ChargeMapActivity;

import com.cdandroid.hzshorcts.R;
public class SettingsFragment extends LazyFragment {
    /**
     * Lazy holder for the FeatureFragment view model; nothing is built until getValue is first
     * called.
     */
    public final Lazy viewModel$delegate;
    /**
     * Id-to-view cache for findCachedView; a subclass can override both cache methods to use its
     * own map, as HomeTabFragment does.
     */
    public Map<Integer, View> viewCache5;

    public SettingsFragment() {
        final SettingsFragment.ViewModelFactoryProvider viewModelFactory = new SettingsFragment.ViewModelFactoryProvider();
        final FragmentProvider fragmentProvider = new FragmentProvider(this);
        // The store comes from this fragment itself, so the view model is scoped to this fragment
        // rather than to its activity.
        final ViewModelStoreProvider viewModelStoreProvider = new ViewModelStoreProvider(fragmentProvider);
        // The Kotlin class reference tells the lazy which view model type to get from the store.
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FeatureFragment.class),
                viewModelStoreProvider, viewModelFactory);

        Map<Integer, View> linkedHashMap = new LinkedHashMap<>();
        this.viewCache5 = linkedHashMap;
    }
    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_settings;
    }

    public final FeatureFragment getSharedViewModel() {
        // The cast matches the class given to createViewModelLazy; the first call creates the
        // model and later calls return the same instance.
        return (FeatureFragment)this.viewModel$delegate.getValue();
    }
    @Override
    public void initViews(Bundle bundle) {
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each lookup below is null-checked, so a layout that lacks one of these ids leaves that
        // item unwired.
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(ResourceIds.feedback_item);
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(v -> onFeedbackClicked(this, v));
        }

        View chargeMapItem = findCachedView(com.cdandroid.hzshorcts.R.id.charge_map_item);
        if (chargeMapItem != null) {
            // Starts ChargeMapActivity with an explicit intent from the clicked view's context
            // instead of going through the router.
            chargeMapItem.setOnClickListener(v -> startActivity(new Intent(v.getContext(), ChargeMapActivity.class)));
        }

        RelativeLayout relativeLayout2 = (RelativeLayout) findCachedView(ResourceIds.help_item);
        if (relativeLayout2 != null) {
            relativeLayout2.setOnClickListener(v -> onHelpClicked(this, v));
        }

        RelativeLayout relativeLayout3 = (RelativeLayout) findCachedView(ResourceIds.logout_item);
        if (relativeLayout3 != null) {
            relativeLayout3.setOnClickListener(v -> onLogoutClicked(this, v));
        }

        SwitchCompat switchCompat = (SwitchCompat) findCachedView(ResourceIds.toggle_switch);
        if (switchCompat != null) {
            // The switch shows on when no value has been stored yet.
            switchCompat.setChecked(
                    KeyValueStore.instance.getBoolean(getString(R.string.personal_ads_key), true)
            );
            // The listener is attached after setChecked, so restoring the saved state does not
            // fire it and write the value back.
            switchCompat.setOnCheckedChangeListener(SettingsFragment::onSwitchChanged);
        }

        RelativeLayout relativeLayout4 = (RelativeLayout) findCachedView(ResourceIds.about_item);
        if (relativeLayout4 != null) {
            relativeLayout4.setOnClickListener(SettingsFragment::onAboutClicked);
        }

        TextView textView = (TextView)findCachedView(ResourceIds.version_text);
        if(textView != null)
            textView.setText(AppSdk.getVersionLabel());
    }
    public static final void onFeedbackClicked(SettingsFragment settingsFragment, View view)
    {
        // Opens the shared web route with the feedback title and feedback page URL; the extra keys
        // come from string resources.
        ARouter.getInstance().build(settingsFragment.getString(R.string.web_route)).withString(settingsFragment.getString(R.string.web_extra_title), settingsFragment.getString(R.string.mine_feedback)).withString(settingsFragment.getString(R.string.web_extra_url), settingsFragment.getString(R.string.feedback_page_url)).navigation();
    }
    public static final void onHelpClicked(SettingsFragment settingsFragment, View view)
    {
        ARouter.getInstance().build(settingsFragment.getString(R.string.web_route)).withString(settingsFragment.getString(R.string.web_extra_title), settingsFragment.getString(StringIds.help_title)).withString(settingsFragment.getString(R.string.web_extra_url), settingsFragment.getString(R.string.help_page_url)).navigation();
    }
    public static final void onAboutClicked(View view)
    {
        // Reads the about route from resources through the view's context, so it needs no fragment
        // and fits a static method reference.
        ARouter.getInstance().build(view.getContext().getString(com.cdandroid.hzshorcts.R.string.about_route)).navigation();
    }
    public static final void onLogoutClicked(SettingsFragment settingsFragment, View view)
    {
        // This is where the lazy view model is first used, so the factory and store providers run
        // here.
        settingsFragment.getSharedViewModel().reset();
    }
    public static final void onSwitchChanged(CompoundButton compoundButton, boolean z) {
        // Stores the new state under the same key read in onViewCreated, then asks the ads channel
        // to update its segment.
        KeyValueStore.instance.putBoolean(compoundButton.getContext().getString(R.string.personal_ads_key), z);
        ChannelHub.getAdsChannel().updateSegment();
    }
    /**
     * Supplies the view model factory on demand; requireContext throws IllegalStateException if
     * the fragment is not attached when the lazy first runs.
     */
    private final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        public ViewModelFactoryProvider() {
            super(0);
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            final FactoryProvider instance = FactoryProvider.INSTANCE;
            final Context requireContext = SettingsFragment.this.requireContext();
            return instance.createViewModelFactory(requireContext);
        }
    }
    /**
     * Searches the fragment's current root view only on a cache miss; it returns null before the
     * view exists or after it is gone, and caches only found views.
     */
    public View findCachedView(int i) {
        View view;
        Map<Integer, View> cache = this.viewCache5;
        View view2 = cache.get(i);
        if (view2 == null) {
            View view3 = getView();
            if (view3 == null || (view = view3.findViewById(i)) == null) {
                return null;
            }
            cache.put(i, view);
            return view;
        }
        return view2;
    }
    @Override
    public void clearViewCache() {
        this.viewCache5.clear();
    }
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Emptying the cache after the view is destroyed keeps views from the old hierarchy from
        // being returned once the view is recreated.
        clearViewCache();
    }
}
