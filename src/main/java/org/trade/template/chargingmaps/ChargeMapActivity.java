/*
 * Appends the charge_map_path string to the configured base URL and passes the result as the
 * req_url argument. It then adds ChargeMapFragment over the whole content area.
 */
package org.trade.template.chargingmaps;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.config.ApiHost;
import charging.map.ui.ChargeMapFragment;
import core.charge.map.R;

/** The charging-station map as a screen: ChargeMapFragment asking the back end's station list (charge_map_path). */
public final class ChargeMapActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second map.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("req_url", ApiHost.INSTANCE.getBaseUrl() + getString(R.string.charge_map_path));
            ChargeMapFragment fragment = new ChargeMapFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
