/*
 * Stores the installer package name under "installer" in the shared "ids" preferences the first
 * time one is known; once it is stored, later calls return early.
 */
package app.install.tracking;

import android.content.Context;
import android.text.TextUtils;

import app.ipc.PreferenceStore;
import app.sdk.AppSdk;

// Records once which store installed the app (the installer package)
public class InstallReferrerReader {
    public static void readReferrer() {
        Context context = AppSdk.getContext();
        if (!TextUtils.isEmpty(PreferenceStore.getString(context, ClientIdCache.PREFS, "installer", ""))) {
            return;
        }
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // getInstallerPackageName returns null when no installer is known; nothing is written
        // then, and the next call asks again.
        if (!TextUtils.isEmpty(installer)) {
            PreferenceStore.putString(context, ClientIdCache.PREFS, "installer", installer);
        }
    }
}
