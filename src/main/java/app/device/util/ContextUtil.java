/*
 * Looks up a system service by its string name on the given context.
 */
package app.device.util;

import android.content.Context;

public class ContextUtil {
    public static Object getSystemServiceByName(Context context, String name) {
        return context.getSystemService(name);
    }
}
