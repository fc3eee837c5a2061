// Stand-in for the Shumeng device-identity SDK (a vendor library, not on Maven Central); written from this app's
// calls only. There is no Shumeng service here: initOnce does nothing.
package app.shumeng;

import android.content.Context;

public class ShumengUtils {
    public static void initOnce(Context context, String channel, String tag) {
    }
}
