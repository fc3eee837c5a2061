/*
 * An about screen reached through its router path that takes its setup from PrivacyActivity and
 * then writes the text from AppSdk.getVersionLabel into the appLabelText view, if the current
 * layout has one.
 */
package app.chart;

import app.main.tabs.ResourceIds;
import app.settings.PrivacyActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.LinkedHashMap;
import java.util.Map;

import app.sdk.AppSdk;

@Route(path = "/dscofikwa/AboutActivity")
public final class AboutActivity extends PrivacyActivity {

    /**
     * Views already found by findCachedView, keyed by resource id; only non-null results are
     * stored.
     */
    public Map<Integer, View> viewCache17 = new LinkedHashMap();

    public AboutActivity() {
    }

    @Override
    public View findCachedView(int i) {
        // Searches with findViewById once per id and keeps the hit, so an id that is not in the
        // layout is searched again on every call rather than cached as null.
        Integer key = Integer.valueOf(i);
        View view = viewCache17.get(key);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                viewCache17.put(key, view);
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The parent setup runs first so that any content view it sets is in place before the
        // lookup.
        super.onCreate(bundle);
        TextView view = (TextView) findCachedView(ResourceIds.appLabelText);
        if(view != null)
        {
            view.setText(AppSdk.getVersionLabel());
        }
    }


}
