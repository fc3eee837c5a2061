/*
 * After each scheduler pass, uses the tasks' statuses to keep the download service in the
 * foreground with the shared notification, or to stop it. setService lets a restarted service
 * replace the stored one. removeTask cancels the notification whose id is the task id.
 */
package app.download;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

import androidx.collection.LongSparseArray;

/** Keeps the download service in the foreground while a task runs and stops it when none is left. */
public class TaskMonitor {
    public Service service;
    public final NetworkHelper store;
    public final DownloadManager.NotificationInfo status;

    public TaskMonitor(Service service, NetworkHelper store, DownloadManager.NotificationInfo status) {
        this.service = service;
        this.store = store;
        this.status = status;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public void update(LongSparseArray<DownloadInfo> tasks) {
        boolean active = false;
        // A task counts as active when its status is 190–199, the unfinished range.
        for (int i = 0; i < tasks.size(); i++) {
            int s = tasks.valueAt(i).status;
            active |= DownloadContract.isUnfinishedStatus(s);
        }
        // An active task without a notification changes nothing: the service is neither promoted
        // nor stopped.
        if (active && status != null && status.notification != null) {
            service.startForeground(status.state, status.notification);
        } else if (!active) {
            service.stopForeground(true);
            service.stopSelf();
        }
    }

    public void removeTask(long taskId) {
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // The notification id is the task id cast to int, so ids above Integer.MAX_VALUE wrap.
            nm.cancel((int) taskId);
        }
    }
}
