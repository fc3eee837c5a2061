/*
 * Shows toasts from any thread while guarding against exceptions inside a toast's internal
 * handler. On API 25 and later showToast hands a ToastRunnable to the UI thread; it reuses one
 * static Toast, swaps the Handler inside its internal object for a SafeHandler through cached
 * reflection fields, applies gravity and offsets, then shows it. Older releases show a fresh toast
 * at once. The static toast, cached fields and readiness flag are shared by every call.
 */
package app.util;

import app.core.StringDecryptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.didiglobal.booster.instrument.ShadowToast;

import java.lang.reflect.Field;

public class ToastCompat {
    static {
        StringDecryptor.decrypt("");
    }

    /**
     * Names of the internal field inside Toast and of the Handler field inside that field's type,
     * both used by replaceHandler.
     */
    public static final String TN_FIELD_NAME = StringDecryptor.decrypt("");
    public static final String HANDLER_FIELD_NAME = StringDecryptor.decrypt("");
    public static Toast currentToast;
    public static Field messageField;
    /**
     * Set only after both fields are found, so later calls skip the lookup; if the lookup throws
     * it stays false and is retried next call.
     */
    public static boolean reflectionReady = false;
    public static Field toastField;

    public static Toast getCurrentToast() {
        return currentToast;
    }

    public static Toast setCurrentToast(Toast toast) {
        currentToast = toast;
        return currentToast;
    }

    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    // Wraps the toast's internal handler so that exceptions it throws are caught
    public static void replaceHandler(Toast toast) {
        if (Build.VERSION.SDK_INT>=25){
            try {
                if (!reflectionReady) {
                    ToastCompat.toastField = Toast.class.getDeclaredField(TN_FIELD_NAME);
                    ToastCompat.toastField.setAccessible(true);
                    ToastCompat.messageField=ToastCompat.toastField.getType().getDeclaredField(HANDLER_FIELD_NAME);
                    ToastCompat.messageField.setAccessible(true);
                    reflectionReady = true;
                }
                Object tn = ToastCompat.toastField.get(toast);
                Handler handler = (Handler) ToastCompat.messageField.get(tn);
                // SafeHandler's no-argument Handler constructor binds to the calling thread's
                // Looper, which is the UI thread when reached from ToastRunnable; on a reused
                // Toast the field already holds a SafeHandler, so wrappers nest once per call.
                ToastCompat.messageField.set(tn, new SafeHandler(handler));
            } catch (Exception e) {
            }
        }
    }

    public static void hookHandler(Toast toast) {
        replaceHandler(toast);
    }

    public static int dpToPx(Context context, float f) {
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 5dp at density 1.5 gives
        // 7.5 + 0.5 = 8.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int toPixels(Context context, float f) {
        return dpToPx(context, f);
    }

    public static void showToast(Context context, CharSequence charSequence, int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ToastRunnable runnable = new ToastRunnable(context, charSequence, i);
            if (context instanceof Activity){
                Activity activity= (Activity) context;
                // A finishing or destroyed Activity gets no toast at all.
                if (activity != null && !activity.isFinishing() && ! activity.isDestroyed()){
                    activity.runOnUiThread(runnable);
                }
            }else {
                // Any other context posts to its main Looper, so callers may be on a background
                // thread.
                new Handler(context.getMainLooper()).post(runnable);
            }
        } else {
            ShadowToast.show(Toast.makeText(context, charSequence, i));
        }
    }

    /**
     * Stands in for a toast's internal Handler: dispatchMessage swallows any Exception raised
     * while dispatching, and handleMessage forwards to the wrapped handler, printing its
     * exceptions.
     */
    public static class SafeHandler extends Handler {
        public Handler wrapped;

        public SafeHandler(Handler handler) {
            wrapped = handler;
        }

        @Override
        public void dispatchMessage(Message message) {
            try {
                super.dispatchMessage(message);
            } catch (Exception e) {
            }
        }

        @Override
        public void handleMessage(Message message) {
            try {
                if (wrapped != null) {
                    wrapped.handleMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class ToastRunnable implements Runnable {
        public Context context;
        public int gravity;
        public int xOffset;
        public int yOffset;
        public CharSequence text;
        public int duration;

        public ToastRunnable(Context context, CharSequence charSequence, int i) {
            // Defaults: gravity 81 is Gravity.BOTTOM | CENTER_HORIZONTAL (80 | 1), no x offset,
            // and a y offset of 64dp converted to pixels.
            this(context, charSequence, i, 81, 0, toPixels(context, 64.0f));
        }

        public ToastRunnable(Context context, CharSequence charSequence, int i, int i2, int i3, int i4) {
            // These starting values are all overwritten by the parameters just below.
            gravity = 81;
            xOffset = 0;
            yOffset = 0;
            this.context = context;
            text = charSequence;
            duration = i;
            gravity = i2;
            xOffset = i3;
            yOffset = i4;
        }

        @Override
        @SuppressLint("ShowToast")
        public void run() {
            try {
                // The first run creates the Toast and keeps it, with this runnable's context, in
                // the static field; later runs only change text and duration on that same object.
                if (getCurrentToast() == null) {
                    setCurrentToast(Toast.makeText(this.context, this.text, this.duration));
                } else {
                    getCurrentToast().setText(this.text);
                    getCurrentToast().setDuration(this.duration);
                }
                hookHandler(getCurrentToast());
                getCurrentToast().setGravity(this.gravity, this.xOffset, this.yOffset);
                ShadowToast.show(getCurrentToast());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
