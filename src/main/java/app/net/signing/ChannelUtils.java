/*
 * Looks up a channel name by reading one key from ProviderStore. The key is a constant decrypted
 * once when the class loads.
 */
package app.net.signing;

import android.content.Context;

import app.database.schema.ProviderStore;
import app.core.StringDecryptor;

public class ChannelUtils {

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public static final String CHANNEL_KEY = StringDecryptor.decrypt("");

    public static String getChannelName(Context context) {
        return ProviderStore.queryValue(context, CHANNEL_KEY);
    }
}
