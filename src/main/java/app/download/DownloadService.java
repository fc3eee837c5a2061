package app.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The download service: runs the scheduler, which syncs the provider's rows into running tasks. */
public class DownloadService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TaskScheduler scheduler = TaskScheduler.getInstance(this);
        scheduler.setService(this);
        scheduler.scheduleSync(false);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
