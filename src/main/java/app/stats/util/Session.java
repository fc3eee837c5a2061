package app.stats.util;

import android.content.Context;

import app.device.util.TextHasher;
import app.netinfo.NetworkUtils;
import app.core.StringDecryptor;

/**
 =====================================================================
 Session
 ---------------------------------------------------------------------
 Builds session ids from the current time.

 ================================================================**/
public class Session {


    public static int getVersionCode(Context context) {
        return NetworkUtils.getNetworkType(context);
    }


    /**
     Hashes a fixed prefix followed by the current time.
     */
    public static String createSessionId(Context context) {
        return TextHasher.hashString(StringDecryptor.decrypt("") + System.currentTimeMillis());
    }


}
