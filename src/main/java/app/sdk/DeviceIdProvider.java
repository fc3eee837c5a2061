/*
 * Generates random hashed identifiers and keeps one persisted id in LegacyPrefs, tied to a stored
 * copy of the ProviderQuery.isEnabled result. buildIdentityMap replaces the id whenever that
 * result differs from the stored flag or no id is stored. It writes back only what changed and
 * returns the id in a map, next to an entry whose key and value come from StringDecryptor.
 */
package app.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;
import app.device.util.LegacyPrefs;
import app.device.util.ProviderQuery;
import app.device.util.TextHasher;

public class DeviceIdProvider {
    public static String generateId() {
        String h = UUID.randomUUID().toString();
        // Hashes a fresh random UUID string through TextHasher, so each call gives a new value.
        return TextHasher.hashString(h);
    }

    public static HashMap<String, String> buildIdentityMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        boolean ignored=ProviderQuery.isEnabled(context);
        map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(ignored ? "" : ""));
        // On first run this reads false, so if ProviderQuery reports true, a new id is generated
        // and the flag is stored.
        boolean enabledState = LegacyPrefs.getBoolean2(context,context.getString(R.string.identity_flag_key), false);
        boolean changed = false;
        String id = LegacyPrefs.getString2(context,context.getString(R.string.identity_id_key), null);
        // A new id is generated when the stored flag no longer matches the current one.
        if (enabledState != ignored) {
            id = generateId();
            // The flag is saved at once, while the new id is saved further down once changed is
            // known.
            LegacyPrefs.putBoolean(context,context.getString(R.string.identity_flag_key), ignored);
            changed = true;
        }
        // Covers a first run where the flag is still false: the ids match, but no id is stored
        // yet.
        if (TextUtils.isEmpty(id)) {
            id = generateId();
            changed = true;
        }
        if (changed) {
            LegacyPrefs.putString(context, context.getString(R.string.identity_id_key), id);
        }
        map.put(StringDecryptor.decrypt(""), id);
        return map;

    }
}
