/*
 * Singleton entry point that builds a fresh ChoiceDialog for a context and shows it, with a
 * default-argument bridge for callers that omit the callback.
 */
package app.ui.choice;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.core.StringDecryptor;

import android.content.Context;

public final class ChoiceDialogLauncher {
    public static final ChoiceDialogLauncher INSTANCE = new ChoiceDialogLauncher();

    /**
     * Bit 2 of the mask drops onFinished to null, so mask 2 shows the wheel with no finish
     * callback.
     */
    public static void show$default(ChoiceDialogLauncher choiceDialogLauncher, Context context, Function0 onFinished, int mask, Object marker) {
        if ((mask & 2) != 0) {
            onFinished = null;
        }
        choiceDialogLauncher.show(context, onFinished);
    }

    public final void show(Context context, Function0<Unit> onFinished) {
        // A null context makes the Kotlin check throw before any dialog is built.
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        new ChoiceDialog(context, onFinished).show();
    }
}
