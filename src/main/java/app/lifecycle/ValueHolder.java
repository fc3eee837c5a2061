/*
 * Fetches a string resource through the SDK context on every getValue call, without caching.
 */
package app.lifecycle;

import com.cdandroid.hzshorcts.R;

import app.sdk.AppSdk;

public final class ValueHolder {
    public static final ValueHolder instance = new ValueHolder();

    public final String getValue() {
        return AppSdk.getContext().getString(R.string.ad_config_asset);
    }
}
