package app.main.module.tabs.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.config.ApiHost;
import app.config.Clock;
import app.main.tabs.ResourceIds;
import backend.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class JsWebFragmentTest {

    /** Shows the web tab, lets its page load and hands back the bridge the page sees. */
    private static JsWebFragment.JsBridge openPage(String url) {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        JsWebFragment fragment = new JsWebFragment();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView web = shadowOf((WebView) fragment.requireView().findViewById(ResourceIds.webView));
        assertEquals(Clock.Urls.getWebUrl(), web.getLastLoadedUrl());
        if (url != null) {
            ((WebView) fragment.requireView().findViewById(ResourceIds.webView)).loadUrl(url);
        }
        web.performSuccessfulPageLoadClientCallbacks();
        shadowOf(Looper.getMainLooper()).idle();
        return (JsWebFragment.JsBridge) web.getJavascriptInterface("");
    }

    @Test
    public void theTabsPageGetsAppInfoAndKeepsDanmuAcrossCalls() {
        JsWebFragment.JsBridge bridge = openPage(null);
        assertNotEquals("{}", bridge.getAppInfo());
        bridge.saveDanmu("[\"first\"]");
        String kept = bridge.saveDanmu("[\"second\"]");
        assertTrue(kept, kept.contains("first") && kept.contains("second"));
        assertEquals(kept, bridge.getDanmu());
    }

    @Test
    public void aPageOfAnotherHostGetsNothing() {
        JsWebFragment.JsBridge bridge = openPage("http://example.org/");
        assertEquals("{}", bridge.getAppInfo());
        assertEquals("", bridge.saveDanmu("[\"x\"]"));
    }
}
