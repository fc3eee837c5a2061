/*
 * Keeps an in-memory map of download tasks in step with a content provider and drives them. A
 * ContentObserver on the provider URI calls scheduleSync, which posts message 1 to one background
 * HandlerThread. Its callback runs syncTasks while holding the tasks lock, so syncs run one at a
 * time. syncTasks reads every row, creates or refreshes DownloadInfo objects, starts ready ones on
 * a thread pool, drops tasks whose rows vanished, hands tasks not yet marked finished to
 * TaskMonitor, and schedules the next wake-up.
 */
package app.download;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.VisibleForTesting;
import androidx.collection.LongSparseArray;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import app.core.StringDecryptor;
import app.component.ComponentClasses;

public class TaskScheduler {
    /**
     * Keyed by task id; the message callback locks on this map for the whole sync.
     */
    public final LongSparseArray<DownloadInfo> tasks = new LongSparseArray<>();
    public HandlerThread workerThread;
    public Handler handler;
    @VisibleForTesting
    public NetworkHelper store;
    public Service service;
    public TaskObserver observer;
    public Context context;
    public ExecutorService executor = null;
    public ReportSender reporter;
    public ProviderUris config;
    public static TaskScheduler instance;

    /**
     * Rebuilt on each sync from tasks whose ids are not in completedTaskIds. A task joins
     * completedTaskIds on the first sync that finds it finished, is still handed to the monitor on
     * that sync, and is left out after that.
     */
    public LongSparseArray<DownloadInfo> retainedTasks = new LongSparseArray<>();
    public List<Long> completedTaskIds = new ArrayList<>();
    public TaskMonitor monitor;

    /**
     * Created lazily under the class lock. The first Service is used, later callers get the same
     * object, and setService swaps the Service.
     */
    public static TaskScheduler getInstance(Service service) {
        synchronized (TaskScheduler.class) {
            if (instance == null) {
                instance = new TaskScheduler(service);
            }
            return instance;
        }
    }


    public TaskScheduler(Service service) {

        this.service = service;
        this.context = service.getApplicationContext();

        executor = createExecutor();

        if (store == null) {
            store = new NetworkHelper(context);
        }

        config = DownloadManager.getInstance(this.context).getStorageManager();

        workerThread = new ShadowHandlerThread(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ShadowThread.setThreadName(workerThread, StringDecryptor.decrypt(""));
        workerThread.start();

        // workerThread must already be started here, because getLooper returns null for a thread
        // that is not alive.
        handler = new Handler(workerThread.getLooper(), messageCallback);
        reporter = new ReportSender(context);

        monitor = new TaskMonitor(service, store, DownloadManager.getInstance(this.context).getCurrentStatus());

        observer = new TaskObserver();

        // Registered last, after handler exists, because any notification calls scheduleSync;
        // descendants are included so changes to single task URIs also trigger it.
        this.context.getContentResolver().registerContentObserver(DownloadContract.getContentUri(context), true, observer);
    }

    public void setService(Service service) {
        this.service = service;

        if (this.monitor != null) {
            this.monitor.setService(service);
        }

    }

    public final DownloadInfo createTask(DownloadInfo.TaskCursor cursor, long now) throws JSONException {

        DownloadInfo task = cursor.toDownloadInfo(context, store, config);

        tasks.put(task.taskId, task);

        task.setLabel(StringDecryptor.decrypt(""));

        return task;
    }

    /**
     * A queued sync that has not run yet is removed before the new one is posted, so a burst of
     * changes produces one sync with the latest flag.
     */
    public void scheduleSync(boolean multipleUpdate) {
        handler.removeMessages(1);

        handler.obtainMessage(1, new Object[]{multipleUpdate}).sendToTarget();
    }

    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            Object params[] = (Object[]) msg.obj;
            boolean multipleUpdate = (boolean) params[0];

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            synchronized (tasks) {

                syncTasks(multipleUpdate);
            }

            return true;
        }
    };

    public final boolean isFinished(DownloadInfo task) {
        return task.status == 200 && task.mode == 1;
    }

    /**
     * Returns true when any task was started or reported in this pass; forceStart is passed to
     * every startIfReady. If the query gives no cursor, nothing changes and no wake-up is
     * scheduled.
     */
    public final boolean syncTasks(boolean forceStart) {

        long now = store.now();
        long next = Long.MAX_VALUE;
        boolean updated = false;

        // Starts with every known id, and each row read removes its id; ids left after the loop
        // had no row and are removed.
        Set<Long> staleTaskIds = new HashSet<>();
        for (int i = 0; i < tasks.size(); i++) {
            staleTaskIds.add(tasks.keyAt(i));
        }

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(DownloadContract.getContentUri(context), null, null, null, null);
        if (cursor == null) {
            return false;
        }

        try {
            DownloadInfo.TaskCursor taskCursor = new DownloadInfo.TaskCursor(contentResolver, cursor);
            final int idColumn = cursor.getColumnIndexOrThrow(DownloadManager.idColumn);
            while (cursor.moveToNext()) {

                final long id = cursor.getLong(idColumn);
                staleTaskIds.remove(id);

                // Known tasks are refreshed in place so state held on the object survives.
                DownloadInfo task = tasks.get(id);
                if (task != null) {

                    taskCursor.updateInfo(task);
                } else {

                    task = createTask(taskCursor, now);
                }


                // The row is deleted but the object stays in tasks until a later sync finds the
                // row gone.
                if (task.deleted) {

                    contentResolver.delete(task.getUri(), null, null);
                    onTaskUpdated(task, 1);
                } else {

                    // Uses |= rather than || so maybeSendReport still runs when startIfReady
                    // already returned true.
                    updated |= task.startIfReady(executor, forceStart);
                    updated |= task.maybeSendReport(reporter);
                }

                // A delay of 0 or Long.MAX_VALUE schedules nothing for this task; otherwise the
                // smallest wins, so delays 5000, 0 and 30000 give next = 5000.
                long localNext = task.getNextDelay(now);
                if (localNext != Long.MAX_VALUE && localNext != 0) {
                    next = Math.min(localNext, next);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // rows after the failing one were not read: none of them counts as gone
            staleTaskIds.clear();
        } finally {

            if (cursor != null) cursor.close();
        }

        // tasks that are no longer in the provider
        for (Long taskId : staleTaskIds) {

            removeTask(taskId);
        }


        retainedTasks.clear();
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                DownloadInfo task = tasks.valueAt(i);
                if (!completedTaskIds.contains(task.taskId)) {
                    if (isFinished(task)) {
                        completedTaskIds.add(task.taskId);
                    }
                    retainedTasks.put(task.taskId, tasks.get(task.taskId));
                }
            }
        }

        monitor.update(retainedTasks);

        // wake up again when the earliest task is due
        if (next > 0 && next < Long.MAX_VALUE) {

            // Below Lollipop a one-shot broadcast alarm fires at now + next; from KitKat setExact
            // is used because plain set may be deferred there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                final Intent intent = new Intent(ChannelProvider.buildAction(context.getPackageName()));
                intent.setClassName(context.getPackageName(), ComponentClasses.getReceiverClass().getName());
                intent.setPackage(context.getPackageName());

                final AlarmManager alarms = (AlarmManager) service.getSystemService(StringDecryptor.decrypt(""));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarms.setExact(AlarmManager.RTC_WAKEUP, now + next,
                            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT));
                } else {
                    alarms.set(AlarmManager.RTC_WAKEUP, now + next,
                            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT));
                }
            } else {

                JobScheduler scheduler = (JobScheduler) context.getSystemService(StringDecryptor.decrypt(""));
                // JobScheduler replaces a pending job with the same id, so each sync keeps a
                // single wake-up job.
                JobInfo.Builder builder = new JobInfo.Builder(2097408,
                        new ComponentName(context.getPackageName(), ComponentClasses.getSyncJobServiceClass().getName()));
                // next is a relative delay, so the job uses it as is while the alarm path adds it
                // to now.
                builder.setMinimumLatency(next);
                JobInfo job = builder.build();
                if (scheduler != null) {
                    scheduler.schedule(job);
                }
            }
        }

        return updated;
    }

    public void flushReports() {
        if (reporter != null) {
            reporter.send();
        }
    }


    @VisibleForTesting
    public final synchronized void onTaskUpdated(DownloadInfo task, int msg) {


    }

    public final ExecutorService createExecutor() {

        // Core and maximum are both 50 with an unbounded queue, so extra work waits in the queue
        // and is not rejected; the core timeout lets idle threads exit after 10 seconds.
        ThreadPoolExecutor pool = new ShadowThreadPoolExecutor(50, 50, 10L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), StringDecryptor.decrypt(""), true);

        pool.allowCoreThreadTimeOut(true);
        return pool;
    }


    /**
     * syncTasks passes only ids taken from tasks. A task still in status 192 is set to 490 and
     * persisted through config before the record, monitor entry and map entry are removed. Tasks
     * that are not hidden are then reported with their time since startTime.
     */
    public final void removeTask(long taskId) {

        DownloadInfo task = tasks.get(taskId);
        if (task.status == 192) {

            task.status = 490;
            if (config != null) {
                config.updateStatus(taskId);
            }
        }
        task.setLabel(StringDecryptor.decrypt(""));

        monitor.removeTask(taskId);

        store.deleteRecord(taskId);

        tasks.remove(task.taskId);


        if (!task.hidden) {

            long timeSinceStart = System.currentTimeMillis() - task.startTime;
            StatsReporter.reportDetailedEvent(context, taskId, task.status, task.url, task.title, task.mimeType,
                    task.totalBytes, timeSinceStart, task.attempts, task.reason, task.errorCode);
        }


    }
    /**
     * Any change under the content URI, including the deletes a sync makes, queues a sync that is
     * not forced.
     */
    public class TaskObserver extends ContentObserver {

        public TaskObserver() {
            // new Handler() binds to the looper of the constructing thread, so the scheduler must
            // be built on a thread with a Looper.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            scheduleSync(false);
        }
    }

}
