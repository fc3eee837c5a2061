/*
 * Coalesces login requests per type. getQueue hands out one TaskQueue per known type, created on
 * first use and kept. enqueue adds a callback and starts a request only when the list was empty
 * before. Every waiting callback hears onPreLogin at the start and gets the success or failure;
 * the list is then emptied, so the next enqueue sends a fresh request.
 */
package app.auth.login;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import app.account.model.AccountRecord;
import app.auth.login.bundle.FetchTask;
import app.auth.sdk.account.login.LoginCallback;
import app.auth.sdk.net.request.RequestListener;
import app.error.CodedException;
import app.net.signing.SdkUtils;

public class TaskRunner {

    // One login request per type at a time; callbacks that come while it runs wait for its result
    public static class TaskQueue {
        /**
         * Keyed by login type and guarded by the class lock of the synchronized getQueue.
         */
        private static final SparseArray<TaskQueue> queues = new SparseArray<>();
        public final Context context;
        public final int type;
        private final List<LoginCallback> waiting = new ArrayList<>();

        private TaskQueue(Context context, int type) {
            // The application context is kept, so the cached queue does not hold the caller's
            // activity.
            this.context = context.getApplicationContext();
            this.type = type;
        }

        public static synchronized TaskQueue getQueue(Context context, int type) throws CodedException {
            // Unknown types throw, with the type as both code and message.
            if (!SdkUtils.isKnownCode(type)) {
                throw new CodedException(type, String.valueOf(type));
            }
            TaskQueue queue = queues.get(type);
            if (queue == null) {
                queue = new TaskQueue(context, type);
                queues.put(type, queue);
            }
            return queue;
        }

        public void enqueue(LoginCallback callback) {
            synchronized (waiting) {
                waiting.add(callback);
                // A second or later callback only waits for the running request's answer.
                if (waiting.size() > 1) {
                    return;
                }
            }
            // Whatever the type, the request sent is FetchTask's code login with the device id.
            new FetchTask(context).requestCodeLogin(SdkUtils.getDeviceId(context), new RequestListener<AccountRecord>() {
                @Override
                public void onStart() {
                    // Not cleared here, so the callbacks stay queued for the result.
                    for (LoginCallback cb : snapshot(false)) {
                        cb.onPreLogin(type);
                    }
                }

                @Override
                public void onSuccess(AccountRecord record) {
                    // The record is saved before any callback hears of it.
                    record.save(context, true);
                    for (LoginCallback cb : snapshot(true)) {
                        cb.onLoginSuccess(record);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    for (LoginCallback cb : snapshot(true)) {
                        cb.onLoginFailed(code, message);
                    }
                }

                @Override
                public void onFinish() {
                }
            });
        }

        private List<LoginCallback> snapshot(boolean clear) {
            synchronized (waiting) {
                List<LoginCallback> list = new ArrayList<>(waiting);
                if (clear) {
                    waiting.clear();
                }
                // Null callbacks are dropped from the copy and never called.
                list.removeAll(java.util.Collections.singleton(null));
                return list;
            }
        }
    }
}
