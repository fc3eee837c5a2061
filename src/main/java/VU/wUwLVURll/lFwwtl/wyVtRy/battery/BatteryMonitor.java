/*
 * Holds one shared monitor and a main-thread Handler that turns queued messages into calls to
 * onStart. The static block also builds a receiver that reacts to two broadcast actions. One
 * action clears the charging flag and dispatches right away. The other sets the flag and cancels
 * queued messages 290 and 292. Every path that dispatches goes through dispatchPending with
 * INSTANCE, so all work lands on one object.
 */
package VU.wUwLVURll.lFwwtl.wyVtRy.battery;

import kotlin.jvm.internal.Intrinsics;

import app.core.StringDecryptor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class BatteryMonitor {
    /**
     * Eager singleton, created before the static block runs, so both the receiver and the handler
     * can pass it to dispatchPending.
     */
    public static final BatteryMonitor INSTANCE = new BatteryMonitor();
    /**
     * Mutable and public, so any caller may replace it. getHandler returns whatever is stored here
     * at the moment of the call.
     */
    public static Handler handler;

    static {
        // the receiver is created but never kept or registered
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String string;
                if (intent != null) {
                    string = intent.getAction();
                } else {
                    string = null;
                }
                if (string != null) {
                    // The hash switch only narrows the candidates. The equals check that follows
                    // confirms the action, because different strings can share a hash.
                    switch (string.hashCode()) {
                        case -587493109:
                            if (string.equals(StringDecryptor.decrypt(""))) {
                                BatteryMonitor.setCharging(false);
                                dispatchPending(INSTANCE);
                                return;
                            }
                            return;
                        case 1357129580:
                            if (string.equals(StringDecryptor.decrypt(""))) {
                                BatteryMonitor.setCharging(true);
                                // Dropping 292 and 290 stops those queued dispatches from firing
                                // while charging. A pending 291 is left in the queue and will
                                // still dispatch.
                                getHandler().removeMessages(292);
                                getHandler().removeMessages(290);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            }
        };
        // Bound to the main looper, so handleMessage, and therefore onStart, runs on the UI thread
        // whichever thread posted the message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Throws a NullPointerException if Android ever hands over a null message.
                Intrinsics.checkNotNullParameter(message, StringDecryptor.decrypt(""));
                // Codes 290, 291 and 292 all trigger the same dispatch. Any other what value is
                // ignored.
                switch (message.what) {
                    case 290:
                    case 291:
                    case 292:
                        dispatchPending(INSTANCE);
                        return;
                    default:
                }
            }
        };
    }

    public static void dispatchPending(BatteryMonitor batteryMonitor) {
        batteryMonitor.onStart();
    }

    public static void setCharging(boolean z) {
    }

    public static Handler getHandler() {
        return handler;
    }

    public void register(Context context) {
        // Fails fast with a NullPointerException on a null context.
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
    }

    public final void onStart() {
    }

    public void unregister(Context context) {
        // Same null guard as register, so both calls fail the same way on a null context.
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
    }
}
