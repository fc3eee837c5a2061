/*
 * Adapts a two-argument Kotlin function type for the countdown dialog. When invoked with a number
 * and a string, it forwards them to the optional listener. It then starts the exit-dialog ad load
 * with the stored context and the stored close and failure callbacks.
 */
package app.ad.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.core.StringDecryptor;

import android.content.Context;

public final class ConfirmCallback extends Lambda implements Function2 {

    public final Function2<Double, String, Unit> confirmListener;

    public final Context context;

    public final Function0<Unit> onClose;

    public final Function0<Unit> onFail;

    public ConfirmCallback(Function2<? super Double, ? super String, Unit> function2, Context context, Function0<Unit> noArgCallback, Function0<Unit> noArgCallback2) {
        // Arity 2 matches the two arguments that invoke unpacks.
        super(2);
        this.confirmListener = (Function2<Double, String, Unit>) function2;
        this.context = context;
        this.onClose = noArgCallback;
        this.onFail = noArgCallback2;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first argument must be a Number and the second a String, or the casts throw; for
        // example, an Integer 5 arrives at onConfirm as 5.0.
        onConfirm(((Number) obj).doubleValue(), (String) obj2);
        return Unit.INSTANCE;
    }

    // Passes the result on, then loads the coin ad.
    public final void onConfirm(double amount, String text) {
        Intrinsics.checkNotNullParameter(text, StringDecryptor.decrypt(""));
        Function2<Double, String, Unit> function2 = this.confirmListener;
        // A null listener only skips forwarding; the ad load below still runs.
        if (function2 != null) {
            function2.invoke(amount, text);
        }
        AdDialogHelper.accessLoadAd(AdDialogHelper.instance, this.context, this.onClose, this.onFail);
    }
}
