/*
 * Width and height are read from the context's current display metrics on every call, so the
 * values follow the resources' current configuration, such as a rotation.
 */
package app.screen;

import android.content.Context;

/** Size of the device screen in pixels. */
public final class ScreenUtils {
    public static final ScreenUtils INSTANCE = new ScreenUtils();

    public final int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public final int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
