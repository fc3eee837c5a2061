/*
 * Answers calls about entry from outside the app: it checks through PackageManager whether a
 * package is installed and reads or clears the home tab requested through KeyValueStore. init must
 * run first, because checkAppInstalled uses the stored context.
 */
package app.external.channel;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldeza.bridge.external.IExternalChannel;

import storage.kv.KeyValueStore;

/** Entries from outside the app: installed-package checks and the home tab an outside entry asked for. */
@Route(path = "/dscofike/IExternalChannel")
public final class ExternalChannel implements IExternalChannel {
    /**
     * -1 under this key means no tab is pending.
     */
    static final String KEY_PENDING_TAB = "pending_tab";
    private Context context;

    @Override
    public void init(Context context) {
        // Keeping the application context avoids holding an Activity; before init, context is
        // null.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean checkAppInstalled(String packageName) {
        try {
            // Any lookup that does not throw NameNotFoundException counts as installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getPendingTab() {
        return KeyValueStore.instance.getInt(KEY_PENDING_TAB, -1);
    }

    @Override
    public void clearPendingTab() {
        // Clearing writes -1 instead of removing the key, which reads the same as never set.
        KeyValueStore.instance.putInt(KEY_PENDING_TAB, -1);
    }
}
