package app.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

import app.core.StringDecryptor;
import app.device.util.IdentityPrefs;
import app.device.util.ProviderQuery;
import app.device.util.TextHasher;

public class DeviceIdProvider {
    public static String generateId() {
        String h = UUID.randomUUID().toString();
        return TextHasher.hashString(h);
    }

    public static HashMap<String, String> buildIdentityMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        boolean ignored=ProviderQuery.isEnabled(context);
        map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(ignored ? "" : ""));
        boolean enabledState = IdentityPrefs.getBoolean(context,StringDecryptor.decrypt(""), false);
        boolean changed = false;
        String id = IdentityPrefs.getString(context,StringDecryptor.decrypt(""), null);
        // A new id is generated when the stored flag no longer matches the current one.
        if (enabledState != ignored) {
            id = generateId();
            IdentityPrefs.putBoolean(context,StringDecryptor.decrypt(""), ignored);
            changed = true;
        }
        if (TextUtils.isEmpty(id)) {
            id = generateId();
            changed = true;
        }
        if (changed) {
            IdentityPrefs.putString(context, StringDecryptor.decrypt(""), id);
        }
        map.put(StringDecryptor.decrypt(""), id);
        return map;

    }
}
