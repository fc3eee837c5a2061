/*
 * Adapts the keypad dialog's three-value result into a Kotlin Function3 that does two things in a
 * fixed order. It first passes the percentage, display text and coin count to the optional
 * listener. It then always asks CoinTaskDialog to open its countdown dialog with the saved context
 * and callback. The captured fields are set once in the constructor and never change.
 */
package app.coin.reward.ui.dialog;

import android.content.Context;

import app.core.StringDecryptor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogResultCallback extends Lambda implements Function3 {
    public final Context $context;
    public final Function0<Unit> $callback;
    public final Function3<Double, String, Integer, Unit> $resultListener;

    public DialogResultCallback(Function3<? super Double, ? super String, ? super Integer, Unit> function3, Context context, Function0<Unit> function0) {
        // Arity 3 tells the Kotlin runtime this lambda takes three arguments.
        super(3);
        // Unchecked cast that only narrows the generic type; the object itself is unchanged.
        this.$resultListener = (Function3<Double, String, Integer, Unit>) function3;
        this.$context = context;
        this.$callback = function0;
    }

    public final void invoke(double percentage, String coinDisplayText, int coin) {
        Intrinsics.checkNotNullParameter(coinDisplayText, StringDecryptor.decrypt(""));
        Function3<Double, String, Integer, Unit> function3 = this.$resultListener;
        // A missing listener skips only the forwarding step. The countdown refresh below still
        // runs.
        if (function3 != null) {
            function3.invoke(Double.valueOf(percentage), coinDisplayText, Integer.valueOf(coin));
        }
        CoinTaskDialog.access$refreshCoin(CoinTaskDialog.INSTANCE, this.$context, this.$callback);
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // Boxed arguments are unboxed through Number, so any numeric type works. A non-Number or
        // non-String argument throws ClassCastException.
        invoke(((Number) o).doubleValue(), (String) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
