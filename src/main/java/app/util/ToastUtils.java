/*
 * Checks its arguments for null and passes the text and duration on to ToastCompat.showToast, with
 * a default-argument variant that falls back to duration 0.
 */
package app.util;

import app.core.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public final class ToastUtils {
    static {
        new ToastUtils();
    }

    public static void showToast(Context context, String str, int i, int i2, Object obj) {
        // Bit 4 of the mask marks the duration as omitted; e.g. mask 4 with i=1 still passes 0.
        if ((i2 & 4) != 0) {
            i = 0;
        }
        showToast(context, str, i);
    }

    public static final void showToast(Context context, String str, int i) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        ToastCompat.showToast(context, str, i);
    }
}
