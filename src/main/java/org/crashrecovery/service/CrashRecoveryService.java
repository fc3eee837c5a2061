package org.crashrecovery.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Upload service of stored crash reports (started by CrashHandler/CrashRecoveryController). The upload itself is still open (crash issue). */
public class CrashRecoveryService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
