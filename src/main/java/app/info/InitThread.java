/*
 * Background startup thread that raises its own priority and creates the manager's prefs store and
 * id file. It then starts a StartupMigrator and fetches the session id, and starts environment
 * detection unless DeviceStore reports a special brand.
 */
package app.info;

import app.core.StringDecryptor;

import android.os.Process;

import app.sdk.AppSdk;
import app.device.util.DeviceStore;
import app.device.util.EnvironmentDetector;

public class InitThread extends Thread {

    public final PrefsManager manager;

    public InitThread(PrefsManager manager) {
        super(StringDecryptor.decrypt(""));
        this.manager = manager;
    }

    @Override
    public void run() {
        Process.setThreadPriority(-2);
        PrefsManager.getPrefsFrom(manager);
        PrefsManager.idFileOf(manager);
        new StartupMigrator().start();
        AppSdk.getSessionId();
        if (!DeviceStore.isSpecialBrand()) {
            EnvironmentDetector.startDetection(AppSdk.getContext());
        }
    }

}
