package app.device.util;

import android.content.Context;

// The app's settings provider (ProviderAuthority) and whether it is installed
public class ProviderHelper {
    public static String buildProviderPath(Context context, String path) {
        return "content://" + ProviderAuthority.getAuthority(context) + "/" + path;
    }

    public static boolean isProviderAvailable(Context context) {
        return context.getPackageManager().resolveContentProvider(ProviderAuthority.getAuthority(context), 0) != null;
    }
}
