/*
 * Watches for a system broadcast whose action matches a string resource and, depending on a reason
 * extra, reports it to a single string callback one second later on the main thread. The
 * constructor builds the receiver, register() attaches it to the context with an intent filter for
 * that same action, and setCallback() supplies the listener. Initializer.init wires these three
 * steps together for an Application, so that each accepted event becomes a local broadcast.
 * Accepted events are throttled, so two events within one second of each other produce only one
 * notification.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cdandroid.hzshorcts.R;

public final class JobConfig {
    /**
     * Holds the Initializer that creates, wires and registers an instance for an application.
     */
    public static final Initializer Companion = new Initializer(null);
    public final Context context;
    /**
     * Receives a string for each accepted event; while it is null, events are still accepted and
     * throttled but nothing is delivered.
     */
    public Function1<? super String, Unit> callback;
    /**
     * Bound to the main looper, so delayed notifications run on the main thread whichever thread
     * posted them.
     */
    public final Handler mainHandler;
    public final BroadcastReceiver receiver;

    public JobConfig(final Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.receiver = new BroadcastReceiver() {
            // Time in milliseconds of the last accepted event; it starts at zero, so the first
            // matching event passes the throttle.
            public long lastReceivedTime;

            // Each of the three notify helpers reads the callback when the runnable runs, not when
            // the event arrived, so a callback set or cleared during the one-second delay decides
            // who sees the event.
            public static final void notifyCallbackOne(JobConfig jobConfig) {
                Intrinsics.checkNotNullParameter(jobConfig, StringDecryptor.decrypt(""));
                Function1<String, Unit> callback = jobConfig.getCallback();
                if (callback != null) {
                    callback.invoke(StringDecryptor.decrypt(""));
                }
            }

            public static final void notifyCallbackTwo(JobConfig jobConfig) {
                Intrinsics.checkNotNullParameter(jobConfig, StringDecryptor.decrypt(""));
                Function1<String, Unit> callback = jobConfig.getCallback();
                if (callback != null) {
                    callback.invoke(StringDecryptor.decrypt(""));
                }
            }

            public static final void notifyCallbackThree(JobConfig jobConfig) {
                Intrinsics.checkNotNullParameter(jobConfig, StringDecryptor.decrypt(""));
                Function1<String, Unit> callback = jobConfig.getCallback();
                if (callback != null) {
                    callback.invoke(StringDecryptor.decrypt(""));
                }
            }

            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                // Rejects null actions and any action other than the one the intent filter is
                // built from.
                if (action == null || !Intrinsics.areEqual(action, context.getString(R.string.home_key_system_action))) {
                    return;
                }
                // The reason extra selects which notification fires; an intent without it is
                // ignored and does not touch the throttle.
                final String key = intent.getStringExtra(context.getString(R.string.home_key_reason_extra));
                if (key == null) {
                    return;
                }
                // Ignore events arriving within a second of the last handled one
                if (System.currentTimeMillis() - this.lastReceivedTime < 1000) {
                    return;
                }
                // The timestamp is only updated when a reason is accepted, so unmatched reasons
                // never reset the throttle; for example an accepted event at 10000 ms blocks
                // events up to 10999 ms, and one at 11000 ms passes.
                if (Intrinsics.areEqual(key, context.getString(R.string.home_key_reason_home))) {
                    this.lastReceivedTime = System.currentTimeMillis();
                    final JobConfig jobConfig = JobConfig.this;
                    // The notification is posted rather than run directly, so the callback fires
                    // one second after the event.
                    JobConfig.scheduleNotify(jobConfig, new Runnable() {
                        @Override
                        public final void run() {
                            notifyCallbackOne(jobConfig);
                        }
                    });
                    return;
                }
                // Handled like the first reason, but routed through notifyCallbackTwo.
                if (Intrinsics.areEqual(key, context.getString(R.string.home_key_reason_recents))) {
                    this.lastReceivedTime = System.currentTimeMillis();
                    final JobConfig jobConfig2 = JobConfig.this;
                    JobConfig.scheduleNotify(jobConfig2, new Runnable() {
                        @Override
                        public final void run() {
                            notifyCallbackTwo(jobConfig2);
                        }
                    });
                    return;
                }
                // The last key is only handled on matching device brands
                if (JobConfig.checkBrand(JobConfig.this) && Intrinsics.areEqual(key, context.getString(R.string.home_key_reason_gesture))) {
                    this.lastReceivedTime = System.currentTimeMillis();
                    final JobConfig jobConfig3 = JobConfig.this;
                    JobConfig.scheduleNotify(jobConfig3, new Runnable() {
                        @Override
                        public final void run() {
                            notifyCallbackThree(jobConfig3);
                        }
                    });
                }
            }
        };
    }

    /**
     * These static bridges let the anonymous receiver reach the instance's brand check and posting
     * method.
     */
    public static final boolean checkBrand(JobConfig jobConfig) {
        return jobConfig.matchesBrand();
    }

    public static final void scheduleNotify(JobConfig jobConfig, Runnable runnable) {
        jobConfig.postDelayed(runnable);
    }

    public final Function1<String, Unit> getCallback() {
        return (Function1<String, Unit>) this.callback;
    }

    public final void postDelayed(Runnable runnable) {
        // The delay is a fixed 1000 ms, and nothing in the class removes posted runnables, so a
        // pending notification still runs after the callback changes.
        this.mainHandler.postDelayed(runnable, 1000L);
    }

    public final void setCallback(Function1<? super String, Unit> callback) {
        this.callback = callback;
    }

    public static final class Initializer {
        public Initializer(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Initializer() {
        }

        /**
         * Each call builds and registers a new instance, so calling init twice registers two
         * receivers and sends two local broadcasts per event.
         */
        public final void init(Application application) {
            Intrinsics.checkNotNullParameter(application, StringDecryptor.decrypt(""));
            JobConfig jobConfig = new JobConfig(application);
            // The forwarder ignores the reason string, so all three kinds of event send the same
            // local action.
            jobConfig.setCallback(new BroadcastForwarder(application));
            jobConfig.register();
        }

        /**
         * Implements the Kotlin Function1 interface: the generic invoke casts its argument to
         * String, delegates, and returns Unit.
         */
        public static final class BroadcastForwarder extends Lambda implements Function1 {
            public final Application application;

            public BroadcastForwarder(Application application) {
                super(1);
                this.application = application;
            }

            @Override
            public Object invoke(Object obj) {
                invoke((String) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(String str) {
                Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
                // LocalBroadcastManager delivers this intent only to receivers registered with it
                // inside this process.
                LocalBroadcastManager.getInstance(this.application).sendBroadcast(new Intent().setAction(this.application.getString(R.string.home_key_action)));
            }
        }
    }

    public final boolean matchesBrand() {
        // Compares Build.BRAND case-insensitively against two brand names from resources; a match
        // enables the third reason in the receiver.
        return StringsKt.equals(this.context.getString(R.string.home_key_gesture_brand), Build.BRAND, true) || StringsKt.equals(this.context.getString(R.string.home_key_gesture_brand_alt), Build.BRAND, true);
    }

    public final void register() {
        // Any exception from registration is caught and dropped, leaving the receiver unregistered
        // with no signal to the caller.
        try {
            this.context.registerReceiver(this.receiver, new IntentFilter(this.context.getString(R.string.home_key_system_action)));
        } catch (Exception unused) {
        }
    }
}
