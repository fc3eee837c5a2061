/*
 * Thread that performs a single WatchedPrefs write; startSave creates one per debounced save so
 * the file write stays off the handler's looper thread.
 */
package app.info;

import app.core.StringDecryptor;

import com.didiglobal.booster.instrument.ShadowThread;

public class SaveThread extends Thread {

    public final PrefsManager.WatchedPrefs prefs;

    public SaveThread(PrefsManager.WatchedPrefs prefs, String name) {
        super(ShadowThread.makeThreadName(name, StringDecryptor.decrypt("")));
        this.prefs = prefs;
    }

    @Override
    public void run() {
        PrefsManager.WatchedPrefs.triggerWrite(prefs);
    }

}
