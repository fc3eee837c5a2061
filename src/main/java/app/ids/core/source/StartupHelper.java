package app.ids.core.source;

import android.content.Context;

import app.install.tracking.ClientIdCache;
import app.install.tracking.InstallReferrerReader;

// Start-up of the id module: the install source is noted and the stored client id loaded into memory
public class StartupHelper {
    public static void init(Context context) {
        InstallReferrerReader.readReferrer();
        ClientIdCache.getCachedId();
    }
}
