/*
 * Builds an authority string from the app's package name and a fixed suffix; the suffix and a
 * provider name are computed once, at class load.
 */
package app.device.util;

import android.content.Context;

import app.core.StringDecryptor;

public class ProviderAuthority {

    public static final String authoritySuffix;
    static {
        StringDecryptor.decrypt("");
        byte[] bytes = new byte[]{};
        authoritySuffix = ByteUtils.decodeToString(bytes);
    }

    public static final String providerName;
    static {
        byte[] bytes = new byte[]{};
        providerName = ByteUtils.decodeToString(bytes);
    }

    public static String getAuthority(Context context) {
        // The package name comes first, so each app that uses this class gets its own authority.
        return context.getPackageName() + StringDecryptor.decrypt("") + authoritySuffix;
    }
}
