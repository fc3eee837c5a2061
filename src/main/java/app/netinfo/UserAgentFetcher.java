/*
 * Background thread started by NetworkUtils.getUserAgent. It asks WebSettings for the default
 * WebView user agent and stores the escaped result through setUserAgent, replacing the interim
 * value.
 */
package app.netinfo;

import app.core.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

public final class UserAgentFetcher extends Thread {
    public final Context context;

    public UserAgentFetcher(Context context) {
        super(StringDecryptor.decrypt(""));
        this.context = context;
    }

    @Override
    public void run() {
        String agent;
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                agent = WebSettings.getDefaultUserAgent(this.context);
            } catch (Exception e) {
                agent = System.getProperty(StringDecryptor.decrypt(""));
            }
        } else {
            agent = System.getProperty(StringDecryptor.decrypt(""));
        }
        NetworkUtils.setUserAgent(NetworkUtils.escape(agent));
    }
}
