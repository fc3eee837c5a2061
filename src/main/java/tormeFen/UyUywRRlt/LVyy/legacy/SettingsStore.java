/*
 * Reads string settings from an in-memory Properties object, or from an asset-backed source
 * through AppSdk when that object is unset. It can optionally register itself with AppSdk at
 * construction, so that a later onResult callback triggers onReady on the main thread.
 */
package tormeFen.UyUywRRlt.LVyy.legacy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

import app.sdk.AppSdk;
import app.core.StringDecryptor;

@Deprecated
public class SettingsStore implements AppSdk.ResultCallback {

    public Properties properties;
    public String sourceName;

    static {
        // The decrypted value is not kept.
        StringDecryptor.decrypt("IAIZEAEzGBYS");
    }

    public SettingsStore(Context context, String sourceName, String tokenDefault, boolean enableGuard) {
        // Defaults autoPost to true, so this form always registers with AppSdk.
        this(context, sourceName, tokenDefault, enableGuard, true);
    }

    public SettingsStore(Context context, String sourceName, String tokenDefault, boolean enableGuard, boolean autoPost) {
        // The result is discarded, but the call still needs a non-null context and throws
        // otherwise.
        context.getApplicationContext();
        this.sourceName = sourceName;
        if (autoPost) AppSdk.postInfo(this, sourceName);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        if (properties != null) return properties.getProperty(key, defaultValue);
        // Falls back to the asset source named at construction whenever properties is null.
        return AppSdk.readAssetProperty(sourceName, key, defaultValue);
    }

    @Deprecated
    public void onReady() { }

    @Override
    public void onResult(String decoded) {
        // Posting to the main looper makes onReady run on the UI thread, whichever thread
        // delivered the result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                onReady();
            }
        });
    }

    public String getString(String key) {
        // Same lookup order as getStringOrDefault, with null as the default.
        if (properties != null) return properties.getProperty(key);
        return AppSdk.readAssetProperty(sourceName, key, null);
    }
}
