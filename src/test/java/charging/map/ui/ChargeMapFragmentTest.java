/*
 * Tests ChargeMapFragment, which takes a request URL and default city through its arguments and
 * fetches that city's stations. It lists them in a RecyclerView and places one marker ImageView
 * per station on the MapView. Stations come from the BackendStandIn back end, or in one test from
 * a JDK HttpServer on a loopback port. Expected lists come from the same request made directly
 * through OkHttp. The tests also cover the path from the home screen to the map, no duplicates
 * after a second search, skipping non-object entries, and JsonCache's five-city limit.
 */
package charging.map.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.HomeActivity2;
import app.chart.TabBar;
import app.coin.reward.ui.AdViewIds;
import app.charge.map.JsonCache;
import app.config.ApiHost;
import app.main.tabs.MainTabsActivity;
import app.resources2.ResourceIdBlockD;
import backend.standin.BackendStandIn;
import com.weldeza.stepcount.project.HomeScreen;
import com.weldeza.stepcount.project.Waits;
import com.baidu.mapapi.map.MapView;
import com.sun.net.httpserver.HttpServer;
import core.charge.map.R;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.trade.template.chargingmaps.ChargeDetailActivity;
import org.trade.template.chargingmaps.ChargeMapActivity;

@RunWith(RobolectricTestRunner.class)
public class ChargeMapFragmentTest {

    @Test
    public void aCityListsItsStationsWithAMarkerEachAndARowOpensItsDetail() throws Exception {
        // The same URL is used for the direct request and as the fragment's req_url, so both ask
        // the same endpoint.
        String url = ApiHost.INSTANCE.getBaseUrl() + "charging/stations";
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        // The stations are asked for with an empty text/plain POST and the city as a query
        // parameter; the reply's data array is the expected list.
        JSONArray served = new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(url + "?city=杭州")
                .post(RequestBody.create(MediaType.parse("text/plain"), "")).build()).execute().body().string())
                .getJSONArray("data");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChargeMapFragment fragment = showIn(host, url, "杭州");
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        // Polls up to 100 times at 50 ms, about 5 s, idling the main looper each time so a
        // response posted to the main thread is applied. It stops once the adapter has items and
        // rows are laid out.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(served.length(), list.getAdapter().getItemCount());
        assertEquals(served.length(), markers(fragment));

        // The last row is chosen, so it is scrolled into place first;
        // findViewHolderForAdapterPosition gives null for a position with no bound view.
        int row = served.length() - 1;
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Robolectric records a started activity instead of launching it, so the detail screen is
        // built by hand from the recorded intent.
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ChargeDetailActivity.class.getName(), detail.getComponent().getClassName());
        ChargeDetailActivity screen = Robolectric.buildActivity(ChargeDetailActivity.class, detail).setup().get();
        String name = served.getJSONObject(row).getString("company");
        assertEquals(name, ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        // The address must begin with the city's full name.
        assertTrue(((TextView) screen.findViewById(R.id.tv_address)).getText().toString().startsWith("杭州市"));
    }

    @Test
    public void theSettingsRowOpensTheMapAtTheLocatedCityAndASecondSearchShowsEachStationOnce() throws Exception {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        // Coarse location is granted before the map screen opens, so the city the map starts with
        // comes from the located position checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity2 home = HomeScreen.open();
        ((TabBar) home.findViewById(AdViewIds.tabBar)).getChildAt(3).performClick(); // the mine tab
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(ResourceIdBlockD.viewSpinnerId).performClick(); // 首页
        MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        tabs.tabBar.getChildAt(3).performClick(); // 设置
        shadowOf(Looper.getMainLooper()).idle();
        tabs.findViewById(com.cdandroid.hzshorcts.R.id.charge_map_item).performClick(); // 充电站地图
        ChargeMapActivity screen = Robolectric.buildActivity(ChargeMapActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The map fragment is the first fragment the map screen holds.
        ChargeMapFragment fragment = (ChargeMapFragment) screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        assertTrue(Waits.waitFor(100, () -> list.getAdapter().getItemCount() > 0 && markers(fragment) > 0));

        String city = ((EditText) fragment.requireView().findViewById(R.id.searchEdit)).getText().toString();
        assertEquals("北京市", city); // where the location stand-in puts the device
        // The expected count comes from asking the back end directly for the located city.
        int stations = served(city).length();
        assertEquals(stations, list.getAdapter().getItemCount());
        Thread.sleep(1100); // taps less than a second apart count as one
        // Tapping the title runs the search again for the same city. After four half-second steps,
        // the list and markers must still match the station count rather than hold a second copy.
        fragment.requireView().findViewById(R.id.titleView).performClick();
        HomeScreen.run(4);

        assertEquals(stations, list.getAdapter().getItemCount());
        assertEquals(stations, markers(fragment));
    }

    @Test
    public void aStationThatIsNotAnObjectIsSkippedAndTheOnesAfterItAreListed() throws Exception {
        // The middle entry is a JSON string, not an object. The fragment must skip it and still
        // list the third, giving 2 rows and 2 markers.
        byte[] reply = "{\"code\":0,\"data\":[{\"company\":\"一号站\"},\"?\",{\"company\":\"三号站\"}]}".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, read back through getAddress; the server
        // listens on loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The body length is sent up front from reply.length, and close ends the exchange
            // after the write.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            ChargeMapFragment fragment = showIn(Robolectric.buildActivity(AppCompatActivity.class).setup().get(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/stations", "宁波");
            RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
            assertTrue(Waits.waitFor(100, () -> list.getAdapter().getItemCount() > 0));

            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(2, markers(fragment));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theStationCacheHoldsFiveCitiesAlsoAfterTheMapClearedIt() {
        // Starts from an empty cache so the size below counts only this test's entries.
        JsonCache.INSTANCE.clearCache();
        for (String city : new String[]{"温州", "嘉兴", "湖州", "绍兴", "金华"}) JsonCache.INSTANCE.putCache(city, "[]");
        JsonCache.INSTANCE.clearCache(); // as the map does each time it opens
        for (String city : new String[]{"衢州", "舟山", "台州", "丽水", "南京", "苏州"}) JsonCache.INSTANCE.putCache(city, "[]");

        // Six cities are added after the clear and five remain: the first of the six, 衢州, is no
        // longer cached and reads as empty, while the last, 苏州, is still there.
        assertEquals(5, JsonCache.cache.size());
        assertEquals("", JsonCache.INSTANCE.getCached("衢州"));
        assertEquals("[]", JsonCache.INSTANCE.getCached("苏州"));
    }

    /** The map fragment, asking url for the stations of city, added to host as the map screen adds it. */
    private static ChargeMapFragment showIn(AppCompatActivity host, String url, String city) {
        // The arguments carry the request URL and city under the keys req_url and default_city;
        // commitNow then attaches the fragment at once.
        ChargeMapFragment fragment = new ChargeMapFragment();
        Bundle args = new Bundle();
        args.putString("req_url", url);
        args.putString("default_city", city);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static JSONArray served(String city) throws Exception {
        // Same direct request as in the first test, for the given city.
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(ApiHost.INSTANCE.getBaseUrl() + "charging/stations?city=" + city)
                .post(RequestBody.create(MediaType.parse("text/plain"), "")).build()).execute().body().string()).getJSONArray("data");
    }

    /** The station markers on the map. */
    private static int markers(ChargeMapFragment fragment) {
        // Counts only the map's ImageView children whose drawable Robolectric records as created
        // from ic_charge_marker, so other views on the map are not counted.
        MapView map = fragment.requireView().findViewById(R.id.mapView);
        int markers = 0;
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            if (child instanceof ImageView && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == R.drawable.ic_charge_marker) {
                markers++;
            }
        }
        return markers;
    }
}
