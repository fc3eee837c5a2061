/*
 * Shows a toast from a string resource or from literal text, always through the application
 * context; a null context shows nothing and returns.
 */
package app.util;

import app.core.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public final class ToastHelper {
    public static void showToastResource(Context context, int i, int i2, int i3, Object obj) {
        // Kotlin default-argument pattern: bit 2 of the mask marks the duration as omitted, so it
        // becomes 0; e.g. mask 2 with i2=1 still passes 0.
        if ((i3 & 2) != 0) {
            i2 = 0;
        }
        showToastResource(context, i, i2);
    }

    public static final void showToastResource(Context context, int resId, int i) {
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
        // The text is resolved here, so an unknown resId throws Resources.NotFoundException before
        // anything is shown.
        String string = context.getApplicationContext().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, StringDecryptor.decrypt(""));
        ToastUtils.showToast(applicationContext, string, i);
    }

    public static final void showToastText(Context context, String str, int i) {
        // str is checked before context, so null text throws even when context is null.
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
        ToastUtils.showToast(applicationContext, str, i);
    }
}
