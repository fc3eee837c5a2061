/*
 * A single shared instance holds an executor and an IdProvider. enqueue does nothing until a
 * provider is registered; after that it submits a SyncWorker as unique work under the given name
 * and replaces any pending work of that name. The worker reads its input data and hands an
 * OaidFetchTask to the executor.
 */
package app.ids.provider.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.sdk.AppSdk;
import oaid.provider.IdProvider;
import oaid.task.OaidFetchTask;

// Schedules the OAID save/fetch as unique WorkManager work; the worker runs OaidFetchTask on the given executor
public class SyncTaskManager {
    private static final SyncTaskManager INSTANCE = new SyncTaskManager();
    /**
     * Runnable::run runs the task inline, so until setExecutor is called OaidFetchTask runs
     * synchronously inside doWork.
     */
    private volatile Executor executor = Runnable::run;
    private volatile IdProvider provider;

    public static SyncTaskManager getInstance() {
        return INSTANCE;
    }

    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public void registerProvider(IdProvider provider) {
        this.provider = provider;
    }

    public void enqueue(String name, Data data) {
        if (provider == null) {
            return;
        }
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncWorker.class).setInputData(data).build();
        WorkManager.getInstance(AppSdk.getContext()).enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request);
    }

    public static class SyncWorker extends Worker {
        public SyncWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            Data data = getInputData();
            // The string and the flag are both read under the empty key; a missing or non-long
            // value makes getLong return 0L, so the flag is false.
            INSTANCE.executor.execute(new OaidFetchTask(data.getString(""), data.getLong("", 0L) != 0L));
            // Success is reported as soon as the task is handed off, so with an asynchronous
            // executor the task's outcome does not change the work result.
            return Result.success();
        }
    }
}
