/*
 * Places a view as a full-screen overlay window on the top activity. showView checks a debug
 * switch and its arguments, asks ActivityManager2 for the top activity, and calls addOrUpdateView
 * with parameters from createLayoutParams. addOrUpdateView updates an attached view in place or
 * adds it; removeView takes it off again. Window calls are wrapped so failures are printed and
 * reported as false, not thrown.
 */
package app.window;

import app.core.activity.ActivityManager2;
import app.screen.ScreenUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public final class WindowHelper {

    public WindowHelper() {
    }

    public WindowHelper(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
    /**
     * Holds the single WindowHelper created when this class loads; getInstance returns it.
     */
    public static final class WindowHelperHolder {
        public static final WindowHelperHolder INSTANCE = new WindowHelperHolder();
        public static final WindowHelper helper = new WindowHelper(null);

        public final WindowHelper getInstance() {
            return helper;
        }
    }

    public final WindowManager.LayoutParams createLayoutParams(Context context) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (context != null) {
            // Without a context the y offset stays 0.
            layoutParams.y = ScreenUtils.INSTANCE.getScreenHeight(context) / 2;
        }
        layoutParams.gravity = Gravity.TOP;
        // Overwrites the TOP set just above, leaving gravity 1, CENTER_HORIZONTAL.
        layoutParams.gravity = 1;
        // -1 is MATCH_PARENT, so the window fills both dimensions.
        layoutParams.width = -1;
        layoutParams.height = -1;
        // 65816 is 0x10118: FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCHABLE | FLAG_LAYOUT_IN_SCREEN |
        // FLAG_LAYOUT_INSET_DECOR, so the overlay takes no focus and touches pass to windows
        // beneath.
        layoutParams.flags = 65816;
        // Type 2 is TYPE_APPLICATION and format 1 is PixelFormat.RGBA_8888.
        layoutParams.type = 2;
        layoutParams.format = 1;
        return layoutParams;
    }

    public final boolean removeView(Activity activity, View view) {
        try {
            if (activity == null || view == null) {
                return false;
            }
            // isAttachedToWindow only exists from API 19, so older releases remove unconditionally
            // and an unattached view's failure falls to the catch.
            if (Build.VERSION.SDK_INT < 19) {
                activity.getWindowManager().removeViewImmediate(view);
                return true;
            }
            // An unattached view returns false without touching the WindowManager.
            if (view.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(view);
                return true;
            }
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public final boolean addOrUpdateView(Activity activity, View view, WindowManager.LayoutParams windowLayoutParams) {
        try {
            view.bringToFront();
            if (Build.VERSION.SDK_INT >= 19) {
                // Updating an attached view avoids a second addView, which WindowManager rejects
                // with an exception.
                if (view.isAttachedToWindow()) {
                    activity.getWindowManager().updateViewLayout(view, windowLayoutParams);
                } else {
                    activity.getWindowManager().addView(view, windowLayoutParams);
                }
            } else {
                activity.getWindowManager().addView(view, windowLayoutParams);
            }
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public final boolean showView(Context context, Activity activity, View view) {
        // With the debug switch off nothing is shown and false is returned.
        if (!ActivityManager2.Companion.getInstance().isDebugEnabled()) {
            return false;
        }
        if (activity == null || context == null || view == null) {
            return false;
        }
        // The view is attached to the current top activity, not to the one passed in
        Activity topActivity = ActivityManager2.Companion.getInstance().getTopActivity();
        // Returns true whether or not a top activity exists and whatever addOrUpdateView reports.
        if (topActivity != null) {
            addOrUpdateView(topActivity, view, createLayoutParams(topActivity));
        }
        return true;
    }
}
