/*
 * Wraps the caller's result callback for the dialog built by showRewardDialogLite, which is
 * RewardAdDialog2. onResult forwards the amount and message to the caller's callback when one
 * exists. It then calls AdDialogHelper.requestAd with the captured context and callbacks to start
 * the next ad load. invoke unboxes the untyped Function2 arguments and returns Unit after
 * delegating.
 */
package ads.reward.dialog;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.core.StringDecryptor;

import android.content.Context;

public final class AdDialogHelper$showRewardDialogLite$dialog$1 extends Lambda implements Function2 {
    public final Function2<Double, String, Unit> resultCallback;
    public final Context context;
    public final Function0<Unit> loadCallback;
    public final Function0<Unit> closeCallback;

    public AdDialogHelper$showRewardDialogLite$dialog$1(Function2<? super Double, ? super String, Unit> resultCallback, Context context, Function0<Unit> loadCallback,
            Function0<Unit> closeCallback) {
        super(2);
        this.resultCallback = (Function2<Double, String, Unit>) resultCallback;
        this.context = context;
        this.loadCallback = loadCallback;
        this.closeCallback = closeCallback;
    }

    public final void onResult(double amount, String message) {
        Intrinsics.checkNotNullParameter(message, StringDecryptor.decrypt(""));
        Function2<Double, String, Unit> callback = resultCallback;
        if (callback != null) {
            callback.invoke(amount, message);
        }
        // This is reached even when resultCallback is null, so the follow-up countdown popup does
        // not depend on the caller supplying a result handler.
        AdDialogHelper.requestAd(AdDialogHelper.INSTANCE, context, loadCallback, closeCallback);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // A non-Number first argument or a non-String second argument fails here with
        // ClassCastException.
        onResult(((Number) o).doubleValue(), (String) o1);
        return Unit.INSTANCE;
    }
}
