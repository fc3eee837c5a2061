/*
 * Receives download broadcasts and fans them out to TaskListener callbacks. createIntentFilter
 * lists the actions to register for. onReceive turns a restart broadcast, or a connectivity
 * broadcast carrying a connected network, into a service start on a new thread. For any other
 * action it reads the task from the intent and calls dispatchEvent twice: first for the manager's
 * global listener list, then for the listeners kept under that task's id.
 */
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

    /**
     * Built from the restart action plus the nine task-event actions that dispatchEvent maps to
     * listener calls.
     */
    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter(DownloadContract.ACTION_RESTART);

        intentFilter.addAction(DownloadContract.ACTION_CREATED);
        intentFilter.addAction(DownloadContract.ACTION_STARTED);
        intentFilter.addAction(DownloadContract.ACTION_PROGRESS);
        intentFilter.addAction(DownloadContract.ACTION_CANCELLED);
        intentFilter.addAction(DownloadContract.ACTION_COMPLETED);
        intentFilter.addAction(DownloadContract.ACTION_FAILED);
        intentFilter.addAction(DownloadContract.ACTION_STARTED_ID);
        intentFilter.addAction(DownloadContract.ACTION_COMPLETED_ID);
        intentFilter.addAction(DownloadContract.ACTION_PAUSED_ID);
        return intentFilter;
    }

    /**
     * Compares the action against each case in order and makes one callback per listener; an
     * action matching none is ignored. The three id-only actions pass just taskInfo.id, and a
     * progress broadcast is delivered as onTaskPaused. A null entry returns from the whole method,
     * so listeners after it are not called.
     */
    public final void dispatchEvent(String action, TaskInfo taskInfo, List<TaskListener> listeners) {
        for (TaskListener listener : listeners) {
            if (listener == null) {
                return;
            }
            if (action.equals(DownloadContract.ACTION_CREATED)) {
                listener.onTaskCreated(taskInfo);
            } else if (action.equals(DownloadContract.ACTION_STARTED)) {
                listener.onTaskStarted(taskInfo);
            } else if (action.equals(DownloadContract.ACTION_PROGRESS)) {
                listener.onTaskPaused(taskInfo);
            } else if (action.equals(DownloadContract.ACTION_CANCELLED)) {
                listener.onTaskCancelled(taskInfo);
            } else if (action.equals(DownloadContract.ACTION_COMPLETED)) {
                listener.onTaskCompleted(taskInfo);
            } else if (action.equals(DownloadContract.ACTION_FAILED)) {
                listener.onTaskFailed(taskInfo);
            } else if (action.equals(DownloadContract.ACTION_STARTED_ID)) {
                listener.onTaskStartedId(taskInfo.id);
            } else if (action.equals(DownloadContract.ACTION_COMPLETED_ID)) {
                listener.onTaskCompletedId(taskInfo.id);
            } else if (action.equals(DownloadContract.ACTION_PAUSED_ID)) {
                listener.onTaskPausedId(taskInfo.id);
            }
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Null intents and null or empty actions are dropped before any lookup.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action != null) {
            if (!"".equals(action)) {
                // startService is called on a fresh thread so onReceive, which runs on the main
                // thread, returns without waiting for it.
                if (action.equals(DownloadContract.ACTION_RESTART)) {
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
                if (action.equals(DownloadContract.ACTION_CONNECTIVITY)) {
                    NetworkInfo networkInfo = intent.getParcelableExtra(DownloadContract.EXTRA_NETWORK_INFO);
                    // A missing NetworkInfo extra counts as not connected.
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
                // Every remaining action needs a TaskInfo extra; without one nothing is
                // dispatched.
                TaskInfo info = intent.getParcelableExtra(DownloadContract.EXTRA_TASK);
                if (info == null) {
                    return;
                }
                DownloadManager manager = DownloadManager.getInstance(context);

                // Global listeners are called first, then per-id ones, so a listener present in
                // both lists is called twice.
                List<TaskListener> allListeners = manager.getRequests();
                dispatchEvent(action, info, allListeners);

                // If no list is stored for this id, the second pass is skipped.
                List<TaskListener> listeners = manager.getListenersById().get(info.id);
                if (listeners != null) {
                    dispatchEvent(action, info, listeners);
                }
            }
        }
    }
}
