/*
 * Starts WebActivity with title and URL extras whose keys come from string resources. The first
 * test checks that the WebView loaded that URL and that the title bar shows the given title. The
 * second test checks that the page's WebChromeClient leaves JavaScript prompts to the WebView.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import app.config.Clock;
import app.main.tabs.ResourceIds;
import com.cdandroid.hzshorcts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void opensTheGivenPageUnderItsTitle() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        String url = Clock.Urls.getWebUrl();
        Intent intent = new Intent(app, WebActivity.class)
                .putExtra(app.getString(R.string.web_extra_title), "Help")
                .putExtra(app.getString(R.string.web_extra_url), url);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        // The shadow records the last URL passed to loadUrl, so the check needs no network.
        assertEquals(url, shadowOf((WebView) activity.findViewById(ResourceIds.webView)).getLastLoadedUrl());
        assertEquals("Help", ((TextView) activity.findViewById(ResourceIds.titleText)).getText().toString());
    }

    @Test
    public void aPagesPromptIsLeftToTheWebViewToAsk() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        String url = Clock.Urls.getWebUrl();
        // No title extra is given here; only the URL is needed to reach the client.
        Intent intent = new Intent(app, WebActivity.class).putExtra(app.getString(R.string.web_extra_url), url);
        WebView view = Robolectric.buildActivity(WebActivity.class, intent).setup().get().findViewById(ResourceIds.webView);

        JsPromptResult answer = new JsPromptResult(result -> { });
        // Returning false from onJsPrompt tells the WebView to show its own prompt; the no-op
        // result callback is never consulted.
        assertEquals(false, shadowOf(view).getWebChromeClient().onJsPrompt(view, url, "Name?", "", answer));
    }
}
