/*
 * A background thread that waits and then ends its own process; PatchUtils.killLaterIfEnabled
 * names and starts it once a patch result is in.
 */
package tinker.patch.manager;

import android.os.SystemClock;

import app.core.StringDecryptor;

public final class DelayedKillThread extends Thread {
    public DelayedKillThread() {
        super(StringDecryptor.decrypt(""));
    }

    // Kills the current process after 30 seconds.
    @Override
    public final void run() {
        SystemClock.sleep(30000L);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
