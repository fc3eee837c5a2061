/*
 * Provides a shared instance whose showToast throws when given a null context.
 */
package app.util.toast;

import kotlin.jvm.internal.Intrinsics;

import app.core.StringDecryptor;

import android.content.Context;

public final class ToastHelper {

    /**
     * Callers use this single instance rather than constructing their own.
     */
    public final static ToastHelper instance = new ToastHelper();

    public final void showToast(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
    }

}
