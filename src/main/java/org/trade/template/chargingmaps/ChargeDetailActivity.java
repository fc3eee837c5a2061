/*
 * Reads a ChargeMapsBean from the intent and closes at once when it is absent. Otherwise it fills
 * seven text views from the bean's fields. The navigate button opens the station's latitude,
 * longitude and name through MapUtils in Baidu Map.
 */
package org.trade.template.chargingmaps;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.charge.map.ChargeMapsBean;
import app.charge.map.MapUtils;
import app.charge.map.StringUtils;
import core.charge.map.R;

/** Shows the charging station handed in the extra "bean" (ChargeMapFragment.openDetail). */
public final class ChargeDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_detail);
        ChargeMapsBean bean = (ChargeMapsBean) getIntent().getSerializableExtra("bean");
        // Without a bean there is nothing to show, so the screen finishes before any view is
        // touched.
        if (bean == null) {
            finish();
            return;
        }
        show(R.id.tv_name, bean.name);
        show(R.id.tv_address, bean.address);
        show(R.id.tv_quantity, bean.quantity);
        show(R.id.tv_price, bean.electricizePrice);
        show(R.id.tv_business_time, bean.businessTime);
        show(R.id.tv_pay_type, bean.payTypeDesc);
        show(R.id.tv_parks, bean.parks);
        findViewById(R.id.btn_navigate).setOnClickListener(v ->
                MapUtils.openBaiduMapMarker(this, bean.lat, bean.lng, bean.name));
    }

    private void show(int id, String text) {
        ((TextView) findViewById(id)).setText(StringUtils.orPlaceholder(text));
    }
}
