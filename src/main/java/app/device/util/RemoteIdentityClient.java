package app.device.util;

import android.content.Context;

// Loads the device's Android id once; OaidFetchTask waits for it when the OAID is required
public class RemoteIdentityClient {
    public static volatile String cachedId;
    private final Context context;

    public RemoteIdentityClient(Context context) {
        this.context = context;
    }

    public void loadIdentity() {
        cachedId = DeviceInfo.getAndroidId(context);
    }
}
