/*
 * Thread that performs a single WatchedPrefs file read. WatchedPrefs.startLoad creates and starts
 * a new one for every load, and the read ends by marking the prefs as loaded.
 */
package app.info;

import app.core.StringDecryptor;

import com.didiglobal.booster.instrument.ShadowThread;

public class LoadThread extends Thread {

    public final PrefsManager.WatchedPrefs watched;

    public LoadThread(PrefsManager.WatchedPrefs watched, String name) {
        super(ShadowThread.makeThreadName(name, StringDecryptor.decrypt("")));
        this.watched = watched;
    }

    @Override
    public void run() {
        PrefsManager.WatchedPrefs.triggerReadFile(watched);
    }

}
