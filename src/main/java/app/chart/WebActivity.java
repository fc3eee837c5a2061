/*
 * Shows a web page whose address and title come from the launching intent's extras. onCreate sets
 * the title, and only for a non-empty URL configures the WebView and loads it. PageClient shows
 * the progress bar when a page starts, hides it when the page finishes, reloads overridden URLs in
 * the same WebView, and cancels loads that hit SSL errors. PageChromeClient turns JavaScript alert
 * and confirm calls into native dialogs and feeds load progress to the progress bar. onDestroy
 * stops and destroys the WebView before the base class tears down. Views are found through a
 * per-activity id-to-view cache.
 */
package app.chart;

import kotlin.jvm.internal.Intrinsics;

import app.ui.activity.SecureActivity;
import app.main.tabs.LayoutIds;
import app.main.tabs.ResourceIds;
import app.core.ui.res.StringIds;
import app.core.StringDecryptor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cdandroid.hzshorcts.R;

import java.util.LinkedHashMap;
import java.util.Map;

@Route(path = "")
public final class WebActivity extends SecureActivity {
    /**
     * Memo of findViewById results keyed by id. Both client classes read views through it via
     * their activity reference.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Stays empty when the intent carries no URL extra, which also skips WebView setup and
     * loading.
     */
    public String url = "";

    public static final class PageChromeClient extends WebChromeClient {

        /**
         * Held so the dialogs use the activity as their context and progress reaches the
         * activity's progress bar.
         */
        public final WebActivity activity;

        public PageChromeClient(WebActivity webActivity) {
            this.activity = webActivity;
        }

        public static final void onAlertOk(JsResult jsResult, DialogInterface dialogInterface, int i) {
            Intrinsics.checkNotNullParameter(jsResult, StringDecryptor.decrypt(""));
            // Confirming releases the page's script, which waits on this result until it is
            // settled.
            jsResult.confirm();
        }

        public static final void onConfirmOk(JsResult jsResult, DialogInterface dialogInterface, int i) {
            Intrinsics.checkNotNullParameter(jsResult, StringDecryptor.decrypt(""));
            jsResult.confirm();
        }

        public static final void onConfirmCancel(JsResult jsResult, DialogInterface dialogInterface, int i) {
            Intrinsics.checkNotNullParameter(jsResult, StringDecryptor.decrypt(""));
            // Cancelling makes the page's confirm() call return false.
            jsResult.cancel();
        }

        @Override // android.webkit.WebChromeClient
        public boolean onJsAlert(WebView webView, String str, String str2, JsResult result) {
            Intrinsics.checkNotNullParameter(webView, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(str2, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(result, StringDecryptor.decrypt(""));
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(StringIds.dialogTitle);
            builder.setMessage(str2);
            builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> onAlertOk(result, dialogInterface, i));
            builder.setCancelable(false);
            builder.create();
            builder.show();
            // Returning true tells the WebView the app shows its own dialog and will settle the
            // result. Because the dialog is not cancelable, only the OK button can close it, so
            // the result is always confirmed.
            return true;
        }

        @Override // android.webkit.WebChromeClient
        public boolean onJsConfirm(WebView webView, String str, String str2, JsResult result) {
            Intrinsics.checkNotNullParameter(webView, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(str2, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(result, StringDecryptor.decrypt(""));
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(StringIds.dialogTitle);
            builder.setMessage(str2);
            builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> onConfirmOk(result, dialogInterface, i));
            // Both buttons settle the same result, one with confirm and one with cancel; with
            // setCancelable(false), one of them must be pressed.
            builder.setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> onConfirmCancel(result, dialogInterface, i));
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }

        @Override // android.webkit.WebChromeClient
        public boolean onJsPrompt(WebView view, String url, String message, String str, JsPromptResult result) {
            Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(url, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(message, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(result, StringDecryptor.decrypt(""));
            // Prompts get no custom dialog; the base WebChromeClient behavior decides the outcome.
            return super.onJsPrompt(view, url, message, str, result);
        }

        @Override // android.webkit.WebChromeClient
        public void onProgressChanged(WebView webView, int i) {
            Intrinsics.checkNotNullParameter(webView, StringDecryptor.decrypt(""));
            ((ProgressBar) this.activity.getCachedView(ResourceIds.progressBar)).setProgress(i);
            super.onProgressChanged(webView, i);
        }
    }

    public static final class PageClient extends WebViewClient {

        public final WebActivity activity;

        public PageClient(WebActivity webActivity) {
            this.activity = webActivity;
        }

        @Override // android.webkit.WebViewClient
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            Intrinsics.checkNotNullParameter(webView, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
            if (!Intrinsics.areEqual(str, StringDecryptor.decrypt(""))) {
                ((WebView) this.activity.getCachedView(ResourceIds.webView)).loadUrl(str);
            }
            return false;
        }

        @Override // android.webkit.WebViewClient
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            Intrinsics.checkNotNullParameter(webView, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
            ((ProgressBar) this.activity.getCachedView(ResourceIds.progressBar)).setVisibility(View.VISIBLE);
            super.onPageStarted(webView, str, bitmap);
        }

        @Override // android.webkit.WebViewClient
        public void onPageFinished(WebView webView, String str) {
            Intrinsics.checkNotNullParameter(webView, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
            ((ProgressBar) this.activity.getCachedView(ResourceIds.progressBar)).setVisibility(View.GONE);
            super.onPageFinished(webView, str);
        }

        @Override // android.webkit.WebViewClient
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            Intrinsics.checkNotNullParameter(webView, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(sslErrorHandler, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(sslError, StringDecryptor.decrypt(""));
            // Pages with invalid certificates are not loaded.
            sslErrorHandler.cancel();
        }
    }

    public final void setupWebView() {
        WebSettings settings = ((WebView) getCachedView(ResourceIds.webView)).getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, StringDecryptor.decrypt(""));
        // Cache mode -1 is WebSettings.LOAD_DEFAULT. JavaScript must be on for the page's alert
        // and confirm calls to reach PageChromeClient.
        settings.setCacheMode(-1);
        // The clients are attached here, before onCreate calls loadUrl, so the first load already
        // reports progress and SSL errors to this activity.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        ((WebView) getCachedView(ResourceIds.webView)).setScrollBarStyle(0);
        ((WebView) getCachedView(ResourceIds.webView)).setOnCreateContextMenuListener(this);
        ((WebView) getCachedView(ResourceIds.webView)).setWebViewClient(new PageClient(this));
        ((WebView) getCachedView(ResourceIds.webView)).setWebChromeClient(new PageChromeClient(this));
    }

    public static final void onBackClick(WebActivity webActivity, View view) {
        Intrinsics.checkNotNullParameter(webActivity, StringDecryptor.decrypt(""));
        // The back button acts like the system back key; it does not step back through the
        // WebView's page history.
        webActivity.onBackPressed();
    }

    /**
     * Same lookup as elsewhere: a cache hit returns directly, a miss calls findViewById, and only
     * non-null views are stored.
     */
    public View getCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(i);
        View cached = map.get(valueOf);
        if (cached == null) {
            View found = findViewById(i);
            if (found != null) {
                Map<Integer, View> cache = map;
                Integer key = valueOf;
                cache.put(key, found);
                cached = found;
            } else {
                cached = null;
            }
        }
        return cached;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.webLayout);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        ImageView imageView = (ImageView) getCachedView(ResourceIds.backButton);
        if (imageView != null) {
            imageView.setOnClickListener(view -> onBackClick(this, view));
        }
        Intent intent = getIntent();
        // Both extras are looked up with keys taken from string resources, so sender and receiver
        // must use the same resources.
        String stringExtra = intent != null ? intent.getStringExtra(getString(R.string.web_extra_url)) : null;
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.url = stringExtra;
        Intent intent2 = getIntent();
        String stringExtra2 = intent2 != null ? intent2.getStringExtra(getString(R.string.web_extra_title)) : null;
        TextView textView = (TextView) getCachedView(ResourceIds.titleText);
        if (textView != null) {
            textView.setText(stringExtra2);
        }
        // For example, an intent without the URL extra leaves url as "", length 0, so no setup or
        // load happens and only the title is shown.
        if (this.url.length() > 0) {
            setupWebView();
            ((WebView) getCachedView(ResourceIds.webView)).loadUrl(this.url);
        }
    }

    /**
     * The WebView is stopped and destroyed before super.onDestroy, while the activity's views are
     * still reachable through the cache.
     */
    @Override
    public void onDestroy() {
        ((WebView) getCachedView(ResourceIds.webView)).stopLoading();
        ((WebView) getCachedView(ResourceIds.webView)).destroy();
        super.onDestroy();
    }
}
