/*
 * Reports whether the device has a connected network. isNetworkConnected looks up the connectivity
 * system service by a name held in a string resource, asks it for the active NetworkInfo, and
 * counts a missing one as offline.
 */
package app.util;

import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    public static final NetworkHelper helper = new NetworkHelper(null);

    public static final class NetworkHelper {

        public NetworkHelper() {
        }

        public NetworkHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final NetworkInfo getActiveNetworkInfo2(Context context) {
            // The service name comes from R.string, not Context.CONNECTIVITY_SERVICE, so the cast
            // below fails with ClassCastException if that resource names some other service.
            Object systemService = context.getSystemService(context.getString(R.string.connectivity_service_name));
            if (systemService == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            return ((ConnectivityManager) systemService).getActiveNetworkInfo();
        }

        public final boolean isNetworkConnected(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            NetworkInfo activeNetworkInfo2 = getActiveNetworkInfo2(context);
            // No active network gives a null NetworkInfo, which yields false rather than an
            // exception; a present but not yet connected network also gives false.
            return activeNetworkInfo2 != null && activeNetworkInfo2.isConnected();
        }
    }
}
