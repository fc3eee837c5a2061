package app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;

import com.didiglobal.booster.instrument.ShadowThread;

import java.util.List;

import app.core.StringDecryptor;
import app.model.TaskInfo;

public class TaskEventReceiver extends BroadcastReceiver {

    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter(StringDecryptor.decrypt(""));

        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        intentFilter.addAction(StringDecryptor.decrypt(""));
        return intentFilter;
    }

    public final void dispatchEvent(String action, TaskInfo taskInfo, List<TaskListener> listeners) {
        for (TaskListener listener : listeners) {
            if (listener == null) {
                return;
            }
            if (action.equals(StringDecryptor.decrypt(""))) {
                listener.onTaskCreated(taskInfo);
            } else if (action.equals(StringDecryptor.decrypt(""))) {
                listener.onTaskStarted(taskInfo);
            } else if (action.equals(StringDecryptor.decrypt(""))) {
                listener.onTaskPaused(taskInfo);
            } else if (action.equals(StringDecryptor.decrypt(""))) {
                listener.onTaskCancelled(taskInfo);
            } else if (action.equals(StringDecryptor.decrypt(""))) {
                listener.onTaskCompleted(taskInfo);
            } else if (action.equals(StringDecryptor.decrypt(""))) {
                listener.onTaskFailed(taskInfo);
            } else if (action.equals(StringDecryptor.decrypt(""))) {
                listener.onTaskStartedId(taskInfo.id);
            } else if (action.equals(StringDecryptor.decrypt(""))) {
                listener.onTaskCompletedId(taskInfo.id);
            } else if (action.equals(StringDecryptor.decrypt(""))) {
                listener.onTaskPausedId(taskInfo.id);
            }
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action != null) {
            if (!"".equals(action)) {
                if (action.equals(StringDecryptor.decrypt(""))) {
                    Thread thread = new ShadowThread(new Runnable() {
                        @Override
                        public void run() {
                            DownloadManager.getInstance(context).startService(true, true);
                        }
                    }, StringDecryptor.decrypt(""));
                    ShadowThread.setThreadName(thread, StringDecryptor.decrypt(""));
                    thread.start();
                    return;
                }
                // connectivity change: restart only once a network is connected
                if (action.equals(StringDecryptor.decrypt(""))) {
                    NetworkInfo networkInfo = intent.getParcelableExtra(StringDecryptor.decrypt(""));
                    if (networkInfo == null || !networkInfo.isConnected()) {
                        return;
                    }
                    Thread thread = new ShadowThread(new Runnable() {
                        @Override
                        public void run() {
                            DownloadManager.getInstance(context).startService(true, true);
                        }
                    }, StringDecryptor.decrypt(""));
                    ShadowThread.setThreadName(thread, StringDecryptor.decrypt(""));
                    thread.start();
                    return;
                }
                TaskInfo info = intent.getParcelableExtra(StringDecryptor.decrypt(""));
                if (info == null) {
                    return;
                }
                DownloadManager manager = DownloadManager.getInstance(context);

                List<TaskListener> allListeners = manager.getRequests();
                dispatchEvent(action, info, allListeners);

                List<TaskListener> listeners = manager.getListenersById().get(info.id);
                if (listeners != null) {
                    dispatchEvent(action, info, listeners);
                }
            }
        }
    }
}
