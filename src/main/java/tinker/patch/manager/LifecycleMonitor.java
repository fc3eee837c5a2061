/*
 * Counts activities that are started but not yet stopped, and uses that count to decide when the
 * app is idle. Broadcasts to the app's own package arm the monitor and schedule a check on a
 * dedicated handler thread. When what-16 fires 60 seconds later with the count still at zero,
 * MonitorHandler sends the restart broadcast. Another received action starts a thread that kills
 * the current process if no activity is started. startMonitoring must run first, because
 * scheduleDelayedCheck does nothing while handler is null. Every tenth stop after PatchInitializer
 * is initialized resets the loader holder.
 */
package tinker.patch.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;

import app.patch.loader.LoaderHolder;
import app.patch.loader.PatchInitializer;
import app.sdk.AppSdk;
import app.core.StringDecryptor;

/**
 * Counts started activities and reacts to patch broadcasts once no activity is started.
 */
@SuppressLint("LongLogTag")
public final class LifecycleMonitor extends BroadcastReceiver
        implements Application.ActivityLifecycleCallbacks {

    /**
     * Single shared instance, used both as the lifecycle callback and as the receiver registered
     * in registerPackageReceiver.
     */
    public static LifecycleMonitor INSTANCE = new LifecycleMonitor();

    /**
     * Activities started and not yet stopped; zero or less means no activity is started.
     */
    public transient int activeCount;
    /**
     * Running total of stops, never decremented; onActivityStopped uses it for the
     * every-tenth-stop reset.
     */
    public int stopCount;
    /**
     * Set only by onReceive; until then scheduleDelayedCheck posts nothing.
     */
    public boolean armed;
    /**
     * Null until startMonitoring builds a MonitorHandler on its own thread.
     */
    public Handler handler;
    /**
     * Run on a freshly started thread from onReceive, so the kill happens off the receiver's
     * thread.
     */
    public Runnable checkTask = new Runnable() {
        @Override
        public final void run() {
            PatchUtils.killCurrentProcess();
        }
    };

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedState) {
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        activeCount++;
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        // Clamped at zero so a stop without a matching start cannot push the count negative and
        // make later idle checks pass too early.
        activeCount = Math.max(activeCount - 1, 0);
        stopCount++;

        if (!PatchInitializer.isInitialized()) {
            return;
        }

        // Counts stops made before initialization too, so with stops 1 to 12 the reset runs at
        // stop 10, or not at all if initialization was not done by then.
        if (stopCount % 10 == 0) {
            LoaderHolder.getInstance().reset();
        }

        // Only in the foreground case does a stop try to schedule the idle check, which still
        // needs armed and a count of zero.
        if (AppSdk.isForeground()) {
            scheduleDelayedCheck();
        }
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent is ignored, so nothing is armed or reset.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (StringDecryptor.decrypt("").equals(action)) {
            armed = true;
            // Arms the monitor and starts the 60-second idle window right away if no activity is
            // started.
            scheduleDelayedCheck();
        } else if (StringDecryptor.decrypt("").equals(action)) {
            armed = true;
            boolean killIfIdle = true;
            // The kill thread starts only when no activity is started; otherwise the monitor stays
            // armed and nothing else happens.
            if (killIfIdle && activeCount <= 0) {
                Thread killer = new ShadowThread(checkTask,
                        StringDecryptor.decrypt(""));
                ShadowThread.setThreadName(killer, StringDecryptor.decrypt(""));
                killer.start();
            }
        } else {
            // Any action matched by neither branch resets the loader holder.
            LoaderHolder.getInstance().reset();
        }
    }

    public final void scheduleDelayedCheck() {
        // Removing pending what-16 messages first keeps at most one check queued, and each call
        // restarts the window: calls at 0 s and 30 s give one check at 90 s.
        if (armed && activeCount <= 0 && handler != null) {
            handler.removeMessages(16);
            handler.sendEmptyMessageDelayed(16, 60000L);
        }
    }

    public static void sendRestartBroadcast() {
        Context context = AppSdk.getContext();
        Intent broadcast = new Intent(StringDecryptor.decrypt(""));
        // setPackage limits delivery to receivers in this app's own package.
        broadcast.setPackage(context.getPackageName());
        context.sendBroadcast(broadcast);
    }

    public static void sendStartBroadcast() {
        Context context = AppSdk.getContext();
        Intent broadcast = new Intent(StringDecryptor.decrypt(""));
        broadcast.setPackage(context.getPackageName());
        context.sendBroadcast(broadcast);
    }

    public static void registerLifecycleCallbacks() {
        Application app = AppSdk.getApplication();
        if (app != null) {
            app.registerActivityLifecycleCallbacks(INSTANCE);
        }
    }

    public static void startMonitoring() {
        LifecycleMonitor monitor = INSTANCE;

        ShadowHandlerThread thread = new ShadowHandlerThread(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        ShadowThread.setThreadName(thread, StringDecryptor.decrypt(""));
        // The thread is started before getLooper is called, so its looper exists for the handler.
        thread.start();

        // Inner-class handler bound to INSTANCE, so handleMessage reads that instance's count.
        monitor.handler = monitor.new MonitorHandler(thread.getLooper());

        IntentFilter filter = new IntentFilter(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        // Both actions are routed to onReceive on INSTANCE.
        registerPackageReceiver(filter);
    }

    private static void registerPackageReceiver(IntentFilter filter) {
        Context context = AppSdk.getContext();
        // From API 33 the receiver is registered as not exported, so other apps cannot deliver to
        // it; older versions have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(INSTANCE, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(INSTANCE, filter);
        }
    }

    /**
     * The first filter is registered only in the foreground case, while the second is registered
     * every time; each call adds registrations for INSTANCE.
     */
    public static void registerActions() {
        if (AppSdk.isForeground()) {
            IntentFilter cleanFilter = new IntentFilter(StringDecryptor.decrypt(""));
            registerPackageReceiver(cleanFilter);
        }

        IntentFilter restartFilter = new IntentFilter(StringDecryptor.decrypt(""));
        registerPackageReceiver(restartFilter);
    }

    /**
     * Static accessor used by MonitorHandler to read the count at delivery time.
     */
    public static int getActiveCount(LifecycleMonitor monitor) {
        return monitor.activeCount;
    }

    public final class MonitorHandler extends Handler {
        public MonitorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(@NonNull Message msg) {
            // The count is checked again when the message arrives, because an activity may have
            // started during the 60-second wait; in that case nothing is sent.
            if (LifecycleMonitor.getActiveCount(LifecycleMonitor.this) > 0) {
                return;
            }
            LifecycleMonitor.sendRestartBroadcast();
        }
    }
}
