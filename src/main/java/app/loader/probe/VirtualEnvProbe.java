package app.loader.probe;

import android.content.Context;

// An app cloned into a virtual environment keeps its data below the host app's data directory
public class VirtualEnvProbe {
    public boolean detect(Context context) {
        String path = context.getApplicationInfo().dataDir;
        String pkg = context.getPackageName();
        for (String root : new String[]{"/data/data/", "/data/user/0/", "/data/user_de/0/"}) {
            if (path.startsWith(root)) {
                return !path.substring(root.length()).startsWith(pkg);
            }
        }
        return false;
    }
}
