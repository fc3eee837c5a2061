// Stand-in for the Shumeng device-identity SDK (a vendor library, not on Maven Central); written from this app's
// calls only. There is no Shumeng service here: initOnce only marks the SDK started, so a second call does nothing.
package app.shumeng;

import android.content.Context;

public class ShumengUtils {
    private static volatile boolean started;

    public static synchronized void initOnce(Context context, String channel, String tag) {
        if (started) {
            return;
        }
        started = true;
    }
}
