/*
 * A tab fragment hosts one WebView, configures it, attaches a client that records each page's URL
 * and a JavaScript bridge, and then, after a login check, sets account cookies and loads the
 * configured web URL. The bridge's data methods answer only while the current page's scheme and
 * host match that URL; otherwise they return empty results. Danmu entries are kept as a JSON
 * string list in the key-value store, and the page can read that list or merge new entries into
 * it. App info combines the SDK channel, a time-based URL-encoded sign and a query string built
 * from analytics parameters. Views are looked up through a per-fragment cache, and on destroy the
 * WebView is detached, stopped and destroyed.
 */
package app.main.module.tabs.web;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import analytics.events.ChannelHub;
import app.ui.fragment.LazyFragment;
import app.config.Clock;
import app.core.StringDecryptor;
import storage.kv.KeyValueStore;
import app.main.tabs.LayoutIds;
import app.main.tabs.ResourceIds;
import com.example.app.main.data.cache.JsonUtil;
import com.example.app.main.data.cache.StringCache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.net.analytics.Analytics;
import app.account.model.AccountRecord;
import app.net.signing.SdkUtils;
import app.account.query.DbQuery;
import app.sdk.AppSdk;
import app.net.signing.RequestSigner;
import app.device.util.CryptoUtils;
import app.device.util.DeviceInfo;
import app.device.util.TextHasher;

import app.chart.ClickableOverlay;
import com.cdandroid.hzshorcts.R;

/**
 * WebView fragment that exposes app info and danmu storage to the page through a JavaScript bridge.
 */
public final class JsWebFragment extends LazyFragment {
    /**
     * Filled lazily by getAppKey and reused afterwards; a null or empty value makes the next
     * getAppKey call sign again.
     */
    public String cachedAppKey;
    /**
     * Holds only successful lookups from findCachedView, so an id that was not found is searched
     * again on the next call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Store key under which the danmu JSON list is read and written; it is resolved once in the
     * constructor from a string resource, so AppSdk's context must already be available when the
     * fragment is created.
     */
    public final String storageKey;
    /**
     * Assigned in initWebView and read by isWebPage from bridge calls, which WebView runs on its
     * own background thread rather than the UI thread.
     */
    private volatile BridgeWebViewClient webClient;

    public JsWebFragment() {
        StringDecryptor.decrypt("");
        storageKey = AppSdk.getContext().getString(R.string.web_danmu_key);
    }

    /**
     * Static forwarders through which the inner bridge class reaches the fragment's methods; each
     * one only delegates.
     */
    public static final String access$buildParams(JsWebFragment fragment) {
        return fragment.buildParams();
    }

    public static final String access$buildSign(JsWebFragment fragment) {
        return fragment.buildSign();
    }

    public static final String access$mergeDanmu(JsWebFragment fragment, String str) {
        return fragment.mergeDanmu(str);
    }

    public static final String access$readDanmu(JsWebFragment fragment) {
        return fragment.readDanmu();
    }

    /**
     * Returns the stored JSON text unparsed, or the resource default when nothing has been stored
     * under storageKey yet.
     */
    public final String readDanmu() {
        KeyValueStore.Accessor kv = KeyValueStore.instance;
        String it = this.storageKey;
        String def = AppSdk.getContext().getString(R.string.web_danmu_empty);
        String result = kv.getString(it, def);
        return result;
    }

    /**
     * Adds entries from the page that are not stored yet and persists the merged list.
     */
    public final String mergeDanmu(String json) {
        String current = readDanmu();
        // Both the stored text and the page's text are parsed into string lists before they are
        // compared.
        ArrayList<String> local = (ArrayList<String>) JsonUtil.INSTANCE.fromJson2(current);
        ArrayList<String> remote = (ArrayList<String>) JsonUtil.INSTANCE.fromJson2(json);
        // A missing or empty page list, or stored text that does not parse, returns the current
        // value without writing, so a bad payload never replaces the stored list.
        if (remote == null || remote.isEmpty() || local == null) {
            return current;
        }

        boolean same = true;
        // Each unseen item is inserted at the front. Example: local [a,b] and remote [c,d,a] give
        // [c,a,b], then [d,c,a,b], and a is skipped. A value repeated in remote is added only
        // once, because the second copy is already found by contains.
        for (String item : remote) {
            if (!local.contains(item)) {
                local.add(0, item);
                same = false;
            }
        }

        // same stays true only when every remote item was already present, so the store is not
        // rewritten.
        if (same) {
            return current;
        }

        // The merged list is saved and also returned, so the page receives exactly what was
        // stored.
        String merged = JsonUtil.toJson2(local);
        KeyValueStore.instance.putString(this.storageKey, merged);
        return merged;
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view if there is one. Otherwise it searches under getRootView and caches
     * a non-null hit, and it returns null when there is no root view or the id is not in it.
     */
    public View findCachedView(int viewId) {
        View view;
        Map<Integer, View> cache = this.viewCache;
        View view2 = cache.get(Integer.valueOf(viewId));
        if (view2 == null) {
            View view3 = getRootView();
            if (view3 != null && (view = view3.findViewById(viewId)) != null) {
                cache.put(Integer.valueOf(viewId), view);
                return view;
            }
            return null;
        }
        return view2;
    }

    @SuppressLint({"JavascriptInterface"})
    public final void initWebView() {
        // The settings are applied only when the WebView and its settings exist.
        WebView webView = (WebView) findCachedView(ResourceIds.webView);
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                webSettings.setJavaScriptEnabled(true);
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                webSettings.setGeolocationEnabled(false);
                webSettings.setSupportZoom(false);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setSupportMultipleWindows(true);
                webSettings.supportMultipleWindows();
                webSettings.setAllowFileAccess(true);
                webSettings.setPluginState(WebSettings.PluginState.ON);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setAllowContentAccess(true);
                webSettings.setTextZoom(100);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                webSettings.setDatabaseEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setAppCacheEnabled(true);
                // The media gesture requirement is set only above API 17, and mixed content is
                // blocked from API 21, where setMixedContentMode exists.
                if (Build.VERSION.SDK_INT > 17) {
                    webSettings.setMediaPlaybackRequiresUserGesture(true);
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
            }
        }
        WebView webView2 = (WebView) findCachedView(ResourceIds.webView);
        if (webView2 != null) {
            // The client gets the chart overlay, which may be null if that id is absent; the
            // client null-checks it and shows it while a page loads.
            BridgeWebViewClient client = new BridgeWebViewClient((ClickableOverlay) findCachedView(ResourceIds.chartView));
            this.webClient = client;
            webView2.setWebViewClient(client);
        }
        WebView webView3 = (WebView) findCachedView(ResourceIds.webView);
        if (webView3 != null) {
            // Page script reaches the JsBridge methods under the name returned by StringDecryptor.
            webView3.addJavascriptInterface(new JsBridge(), StringDecryptor.decrypt(""));
        }
        // Loading the page is left to LoginCallback, so nothing is loaded until verifyLogin
        // invokes it.
        ChannelHub.getMineChannel().verifyLogin(AppSdk.getContext(), new LoginCallback());
    }

    private boolean isWebPage() {
        BridgeWebViewClient client = this.webClient;
        String url = client == null ? null : client.pageUrl;
        String webUrl = Clock.Urls.getWebUrl();
        if (url == null || webUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri home = Uri.parse(webUrl);
        return home.getHost() != null && home.getHost().equalsIgnoreCase(page.getHost())
                && home.getScheme() != null && home.getScheme().equalsIgnoreCase(page.getScheme());
    }

    /**
     * Records the URL of each page as it starts and shows the overlay during loading, hiding it
     * when the page finishes.
     */
    public static final class BridgeWebViewClient extends WebViewClient {
        public ClickableOverlay listener;
        volatile String pageUrl;

        public BridgeWebViewClient(ClickableOverlay listener) {
            this.listener = listener;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ClickableOverlay clickableOverlay = this.listener;
            if (clickableOverlay != null) {
                clickableOverlay.hide();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            // This is the URL isWebPage checks, so bridge calls made during a load are judged by
            // the new page's origin.
            this.pageUrl = url;
            super.onPageStarted(view, url, facIcon);
            ClickableOverlay clickableOverlay = this.listener;
            if (clickableOverlay != null) {
                clickableOverlay.show();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Page script calls these methods; every data method first calls isWebPage, so pages from
     * other origins get empty results.
     */
    public final class JsBridge {
        public JsBridge() {
        }

        @JavascriptInterface
        public final String getAppInfo() {
            JSONObject json = new JSONObject();
            // A non-matching page receives an empty JSON object.
            if (!JsWebFragment.this.isWebPage()) {
                return json.toString();
            }
            // If filling the object throws, the keys already added are kept and the partial object
            // is still returned.
            try {
                json.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                json.put(AppSdk.getContext().getString(R.string.web_info_channel_key), AppSdk.getSdkChannel());
                json.put(AppSdk.getContext().getString(R.string.web_info_sign_key), JsWebFragment.access$buildSign(JsWebFragment.this));
                json.put(AppSdk.getContext().getString(R.string.web_info_params_key), JsWebFragment.access$buildParams(JsWebFragment.this));
                json.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } catch (Throwable th) {
            }
            return json.toString();
        }

        @JavascriptInterface
        public final String getDanmu() {
            if (!JsWebFragment.this.isWebPage()) {
                return "";
            }
            // Returns the stored list text exactly as readDanmu gives it.
            return JsWebFragment.access$readDanmu(JsWebFragment.this);
        }

        @JavascriptInterface
        public final String saveDanmu(String json) {
            if (!JsWebFragment.this.isWebPage()) {
                return "";
            }
            // Returns the merged list, or the unchanged stored text when there is nothing new.
            return JsWebFragment.access$mergeDanmu(JsWebFragment.this, json);
        }

        @JavascriptInterface
        public final void backToBanner() {
        }
    }

    /**
     * Sets the account cookies, if an account is stored, and then loads the page.
     */
    private final class LoginCallback extends Lambda implements Function1 {
        /**
         * Function1 entry point: it unboxes the argument as a Boolean, so a null or non-Boolean
         * argument throws, and it returns Unit.
         */
        @Override
        public Object invoke(Object obj) {
            onLoginResult(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        public LoginCallback() {
            super(1);
        }

        /**
         * The loggedIn flag is not read. Cookies are set only when DbQuery finds a stored record,
         * and the page is loaded in either case.
         */
        public final void onLoginResult(boolean loggedIn) {
            AccountRecord record = DbQuery.findFirst(AppSdk.getContext());
            if (record != null) {
                // Each cookie string is a prefix from StringDecryptor followed by a field of the
                // record.
                String remarkCookie = StringDecryptor.decrypt("") + record.remark;
                String tokenCookie = StringDecryptor.decrypt("") + record.token;
                // Creates the sync manager that older platform versions need before CookieManager
                // can be used.
                CookieSyncManager.createInstance(AppSdk.getContext());
                CookieManager cookieManager = CookieManager.getInstance();
                // From API 21, third-party cookies are accepted for this WebView; below that,
                // cookies are accepted globally.
                boolean z = Build.VERSION.SDK_INT >= 21;
                if (z) {
                    WebView webView = (WebView) JsWebFragment.this.findCachedView(ResourceIds.webView);
                    if (webView != null) {
                        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                    }
                } else {
                    CookieManager.getInstance().setAcceptCookie(true);
                }
                String cookieDomain = Clock.Urls.getCookieDomain();
                // Both cookies are set on the configured domain before loadUrl, so the first page
                // request can carry them.
                cookieManager.setCookie(cookieDomain, tokenCookie);
                cookieManager.setCookie(cookieDomain, remarkCookie);
            }
            String webUrl = Clock.Urls.getWebUrl();
            WebView webView2 = (WebView) JsWebFragment.this.findCachedView(ResourceIds.webView);
            if (webView2 != null) {
                webView2.loadUrl(webUrl);
            }
        }
    }

    /**
     * Returns "" when Analytics is not initialized. Otherwise it starts from the common params, or
     * an empty bundle, adds every StringCache entry and one extra key with an empty value, and
     * then turns the bundle into a query string with SdkUtils.
     */
    public final String buildParams() {
        if (Analytics.getInstance() == null) {
            return "";
        }
        Bundle baseData = Analytics.getInstance().getCommonParams();
        if (baseData == null) {
            baseData = new Bundle();
        }

        // A later put replaces an earlier value, so a cached entry overrides a common parameter
        // that has the same key.
        for (Map.Entry<String, String> entry : StringCache.INSTANCE.getCache().entrySet()) {
            baseData.putString(entry.getKey(), entry.getValue());
        }

        String value = StringDecryptor.decrypt("");
        baseData.putString(value, "");
        String value2 = SdkUtils.buildQueryString(AppSdk.getContext(), baseData);
        return value2;
    }

    /**
     * URL-encoded signature over the app key, the current time and the device id.
     */
    public final String buildSign() {
        // Concatenates the app key, a StringDecryptor string, the current time in milliseconds, a
        // second StringDecryptor string and the Android ID. The result is DES-encrypted with the
        // key from TextHasher, Base64-encoded and then URL-encoded. The time part makes the value
        // different on each call.
        String part1 = getAppKey();
        String value = StringDecryptor.decrypt("");
        long value2 = System.currentTimeMillis();
        String value3 = StringDecryptor.decrypt("");
        Context context = AppSdk.getContext();
        String signed = CryptoUtils.encodeBase64(CryptoUtils.encryptDes(part1 + value + value2 + value3 + getAppChannel(context),
                TextHasher.getEmptyString()));
        String str = "";
        try {
            // URL-encoding keeps the Base64 characters '+', '/' and '=' intact inside a query; if
            // encoding throws, "" is returned.
            str = URLEncoder.encode(signed, context.getString(R.string.http_charset));
        } catch (Exception e) {
        }
        return str;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragmentJsWeb;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the fragment's view exists, because every WebView lookup goes through
        // findCachedView and getRootView.
        initWebView();
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent, stops loading, has JavaScript turned off, its
        // history and content cleared and its children removed, and destroy comes last, because a
        // destroyed WebView must not be used.
        super.onDestroy();
        WebView webView = (WebView) findCachedView(ResourceIds.webView);
        ViewParent parent = webView == null ? null : webView.getParent();
        if (parent != null) {
            WebView webView2 = (WebView) findCachedView(ResourceIds.webView);
            if (webView2 != null) {
                ((ViewGroup) parent).removeView(webView2);
            }
        }
        WebView webView3 = (WebView) findCachedView(ResourceIds.webView);
        if (webView3 != null) {
            webView3.stopLoading();
        }
        WebView webView4 = (WebView) findCachedView(ResourceIds.webView);
        WebSettings settings = webView4 == null ? null : webView4.getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(false);
        }
        WebView webView5 = (WebView) findCachedView(ResourceIds.webView);
        if (webView5 != null) {
            webView5.clearHistory();
        }
        WebView webView6 = (WebView) findCachedView(ResourceIds.webView);
        if (webView6 != null) {
            webView6.clearView();
        }
        WebView webView7 = (WebView) findCachedView(ResourceIds.webView);
        if (webView7 != null) {
            webView7.removeAllViews();
        }
        WebView webView8 = (WebView) findCachedView(ResourceIds.webView);
        if (webView8 != null) {
            webView8.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops views of the destroyed hierarchy from being returned after the
        // view is recreated.
        clearViewCache();
    }

    /**
     * Signs the context, SDK channel and channel tag through RequestSigner on first use and caches
     * the result; an empty result is signed again on the next call.
     */
    public final String getAppKey() {
        if (TextUtils.isEmpty(this.cachedAppKey)) {
            RequestSigner instance = RequestSigner.getInstance();
            Context context = AppSdk.getContext();
            String sdkChannel = AppSdk.getSdkChannel();
            String channelTag = AppSdk.getChannelTag();
            this.cachedAppKey = instance.sign(context, sdkChannel, channelTag, "");
        }
        return this.cachedAppKey;
    }

    /**
     * Returns the device's Android ID, or "" if reading it throws.
     */
    public final String getAppChannel(Context context) {
        try {
            return DeviceInfo.getAndroidId(context);
        } catch (Exception e) {
            return "";
        }
    }
}
