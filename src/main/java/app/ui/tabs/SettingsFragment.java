/*
 * Fragment that keeps two slider values, shows an icon for the current mode, and on confirm writes
 * both values to the key-value store and reports back. The slider listeners update the float
 * fields as the user drags. onResume picks the icon from mode. The confirm click saves the values
 * and then calls selectionListener. Views come from a per-fragment cache that is emptied when the
 * view is destroyed.
 */
package app.ui.tabs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.main.tabs.DrawableIds;
import app.main.tabs.LayoutIds;
import app.main.tabs.ResourceIds;
import storage.kv.KeyValueStore;
import app.ui.fragment.LazyFragment;
import widget.IntensitySlider;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SettingsFragment extends LazyFragment {

    /**
     * This is the last value the sharpness slider reported; it stays 0 until the slider moves, and
     * that 0 is what gets saved.
     */
    public float sharpness;

    public float intensity;

    public Function1<? super Integer, Unit> selectionListener;
    /**
     * 0 shows the first option icon in onResume; any other value shows the second.
     */
    public int mode;

    public final void setSelectionListener(Function1<? super Integer, Unit> listener) { this.selectionListener = listener; }
    public final void setMode(int m) { this.mode = m; }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_body;
    }

    @Override
    public void initViews(Bundle savedInstanceState) { }

    @Override
    public void onResume() {
        super.onResume();
        int currentMode = mode;
        if (currentMode == 0) {
            ImageView mark = (ImageView) findCachedView(ResourceIds.mode_icon);
            mark.setImageResource(DrawableIds.option_first_normal);
        } else {
            ImageView mark = (ImageView) findCachedView(ResourceIds.mode_icon);
            mark.setImageResource(DrawableIds.option_second_normal);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Either slider may be missing from the layout; if so, its field keeps its previous value.
        IntensitySlider sharpnessSlider = (IntensitySlider) findCachedView(ResourceIds.sharpness_slider);
        if (sharpnessSlider != null) {
            sharpnessSlider.setOnValueChangeListener(value -> {
                sharpness = value;
            });
        }
        IntensitySlider intensitySlider = (IntensitySlider) findCachedView(ResourceIds.intensity_slider);
        if (intensitySlider != null) {
            intensitySlider.setOnValueChangeListener(v -> {
                intensity = v;
            });
        }
        TextView confirm = (TextView) findCachedView(ResourceIds.settings_confirm);
        confirm.setOnClickListener(v -> {
            Activity activity = getActivity();
            // Saving is skipped when the host is gone or finishing, so nothing is stored while the
            // screen closes.
            if (activity != null && !activity.isFinishing()) {
                saveSettings();
                if (selectionListener != null) {
                    selectionListener.invoke(1);
                }
            }
        });
    }

    public final void saveSettings() {
        // Each float is stored under a key read from its own string resource: intensity under the
        // weight key, sharpness under the height key.
        KeyValueStore.instance.putFloat(getString(R.string.body_weight_key), intensity);
        KeyValueStore.instance.putFloat(getString(R.string.body_height_key), sharpness);
    }

    public Map<Integer, View> viewCache8 = new LinkedHashMap();

    /**
     * Returns the cached view for resId, or finds it in the current root and caches it. It returns
     * null before a view exists, and only found views are cached, so a miss is retried next time.
     */
    public View findCachedView(int resId) {
        Map<Integer, View> map = viewCache8;
        View view = map.get(resId);
        if (view == null) {
            View sourceView = this.getView();
            if (sourceView == null) return null;
            view = sourceView.findViewById(resId);
            if (view != null)
                map.put(resId, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps a later view from getting references to the destroyed hierarchy.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache8.clear();
    }
}
