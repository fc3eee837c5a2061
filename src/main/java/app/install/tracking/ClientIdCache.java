/*
 * Keeps the client id in the "ids" preferences and in a volatile in-memory copy. getCachedId loads
 * the stored value only while the copy is empty. recordIdChange writes a new non-empty id,
 * together with its source, only when it differs from the current one. storeIds saves AAID and
 * VAID only when the caller passes valid.
 */
package app.install.tracking;

import android.content.Context;
import android.text.TextUtils;

import app.ipc.PreferenceStore;
import app.sdk.AppSdk;

// The ids the id server gave this device: the client (device) id and the AAID/VAID pair
public class ClientIdCache {
    static final String PREFS = "ids";
    private static volatile String cachedId;

    public static String getCachedId() {
        // An empty stored value means the preferences are read again on every call until an id is
        // recorded.
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = PreferenceStore.getString(AppSdk.getContext(), PREFS, "client_id", "");
        }
        return cachedId;
    }

    public static void recordIdChange(Context context, String deviceId, String source) {
        // Null or empty ids are ignored, so this method never clears a stored id.
        if (TextUtils.isEmpty(deviceId) || deviceId.equals(getCachedId())) {
            return;
        }
        cachedId = deviceId;
        PreferenceStore.putString(context, PREFS, "client_id", deviceId);
        PreferenceStore.putString(context, PREFS, "client_id_source", source);
    }

    public static void storeIds(String aaid, String vaid, boolean valid) {
        if (!valid) {
            return;
        }
        Context context = AppSdk.getContext();
        PreferenceStore.putString(context, PREFS, "aaid", aaid);
        PreferenceStore.putString(context, PREFS, "vaid", vaid);
    }
}
