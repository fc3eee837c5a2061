package charging.map.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ApiHost;
import backend.standin.BackendStandIn;
import com.baidu.mapapi.map.MapView;
import core.charge.map.R;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.trade.template.chargingmaps.ChargeDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class ChargeMapFragmentTest {

    @Test
    public void aCityListsItsStationsWithAMarkerEachAndARowOpensItsDetail() throws Exception {
        String url = ApiHost.INSTANCE.getBaseUrl() + "charging/stations";
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        JSONArray served = new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(url + "?city=杭州")
                .post(RequestBody.create(MediaType.parse("text/plain"), "")).build()).execute().body().string())
                .getJSONArray("data");

        ChargeMapFragment fragment = new ChargeMapFragment();
        Bundle args = new Bundle();
        args.putString("req_url", url);
        args.putString("default_city", "杭州");
        fragment.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(served.length(), list.getAdapter().getItemCount());
        MapView map = fragment.requireView().findViewById(R.id.mapView);
        int markers = 0;
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            if (child instanceof ImageView && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == R.drawable.ic_charge_marker) {
                markers++;
            }
        }
        assertEquals(served.length(), markers);

        int row = served.length() - 1;
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ChargeDetailActivity.class.getName(), detail.getComponent().getClassName());
        ChargeDetailActivity screen = Robolectric.buildActivity(ChargeDetailActivity.class, detail).setup().get();
        String name = served.getJSONObject(row).getString("company");
        assertEquals(name, ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tv_address)).getText().toString().startsWith("杭州市"));
    }
}
