package app.main.module.tabs.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.config.ApiHost;
import app.config.Clock;
import app.main.tabs.MainTabsActivity;
import app.main.tabs.ResourceIds;
import app.sdk.AppSdk;
import backend.standin.BackendStandIn;
import com.cdandroid.hzshorcts.R;
import storage.kv.KeyValueStore;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class JsWebFragmentTest {

    /** Taps the web tab of the tab host, lets its page load and hands back the bridge the page sees. */
    private static JsWebFragment.JsBridge openPage(String url) {
        WebView view = webTab(Robolectric.buildActivity(MainTabsActivity.class));
        ShadowWebView web = shadowOf(view);
        // The tab's first load must be the configured web URL, so this fails before any bridge is
        // touched if the fragment loaded something else.
        assertEquals(Clock.Urls.getWebUrl(), web.getLastLoadedUrl());
        // Robolectric reports onPageStarted/onPageFinished only for loads made after this call: load the page again.
        web.performSuccessfulPageLoadClientCallbacks();
        // A null url reloads the same configured page, so bridge checks run against the app's own
        // host; any other url lets a test load a page of another host.
        view.loadUrl(url != null ? url : web.getLastLoadedUrl());
        // Idling the main looper runs the queued load and its client callbacks before the bridge
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast assumes the object registered under the empty name is the fragment's JsBridge;
        // a null result only shows up when a bridge method is called.
        return (JsWebFragment.JsBridge) web.getJavascriptInterface("");
    }

    /** Sets up the tab host, taps its web tab and hands back the tab's web view. */
    private static WebView webTab(ActivityController<MainTabsActivity> host) {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        // setup() takes the activity through create, start and resume before child 2 of the tab
        // bar, the web tab, is clicked.
        host.setup().get().tabBar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The current fragment is cast to JsWebFragment, so a change in tab order makes this throw
        // ClassCastException rather than return a wrong view.
        return ((JsWebFragment) host.get().tabHelper.getCurrentFragment()).requireView().findViewById(ResourceIds.webView);
    }

    @Test
    public void theTabsPageLoadsNoPlainContentIntoASecurePage() {
        WebView view = webTab(Robolectric.buildActivity(MainTabsActivity.class));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
    }

    @Test
    public void closingTheHostDestroysTheTabsWebView() {
        ActivityController<MainTabsActivity> host = Robolectric.buildActivity(MainTabsActivity.class);
        WebView view = webTab(host);
        // Taking the host through pause, stop and destroy must make the fragment destroy its web
        // view and detach it from its parent; both are checked below.
        host.pause().stop().destroy();
        assertTrue(shadowOf(view).wasDestroyCalled());
        assertNull(view.getParent());
    }

    @Test
    public void theTabsPageGetsAppInfoAndKeepsDanmuAcrossCalls() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A known ANDROID_ID is planted so the decrypted params can be checked for that exact key
        // and value pair later.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        JsWebFragment.JsBridge bridge = openPage(null);
        JSONObject info = new JSONObject(bridge.getAppInfo());
        assertEquals(AppSdk.getSdkChannel(), info.getString(app.getString(R.string.web_info_channel_key)));
        assertNotEquals("", info.getString(app.getString(R.string.web_info_sign_key)));
        // the params: the collected values as a DES-encrypted (zero key), Base64, URL-encoded query
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new byte[8], "DES"));
        String query = new String(des.doFinal(Base64.getDecoder().decode(URLDecoder.decode(
                info.getString(app.getString(R.string.web_info_params_key)), "UTF-8"))), StandardCharsets.UTF_8);
        // The query is split on the separator resource, and Pattern.quote makes the split literal
        // whatever characters the separator holds.
        List<String> pairs = Arrays.asList(query.split(Pattern.quote(app.getString(R.string.query_pair_separator))));
        String eq = app.getString(R.string.query_value_separator);
        assertTrue(query, pairs.contains(app.getString(R.string.query_android_id_key) + eq + "a1b2c3"));
        // Only the key of the interfaces entry is checked, since the test does not fix its value.
        assertTrue(query, query.contains(app.getString(R.string.query_interfaces_key) + eq));
        bridge.saveDanmu("[\"first\"]");
        // The second save returns the merged list, which must hold both entries, match getDanmu
        // and equal what the key-value store keeps under the danmu key.
        String kept = bridge.saveDanmu("[\"second\"]");
        assertTrue(kept, kept.contains("first") && kept.contains("second"));
        assertEquals(kept, bridge.getDanmu());
        assertEquals(kept, KeyValueStore.instance.getString(app.getString(R.string.web_danmu_key), ""));
    }

    @Test
    public void aPageOfAnotherHostGetsNothing() {
        JsWebFragment.JsBridge bridge = openPage("http://example.org/");
        // For another host the bridge answers getAppInfo with an empty JSON object and saveDanmu
        // with an empty string.
        assertEquals("{}", bridge.getAppInfo());
        assertEquals("", bridge.saveDanmu("[\"x\"]"));
    }
}
