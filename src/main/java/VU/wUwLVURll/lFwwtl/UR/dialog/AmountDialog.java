/*
 * Shows a modal dialog that displays an amount, plays an image animation and runs a countdown,
 * then closes itself when the countdown completes. The constructor inflates the layout and hands
 * it to BaseDialog, onCreate fills in and wires up the views, and show passes the dialog to the
 * caller's onShow callback. The countdown callback and the dismiss listener share the countdown
 * view: finishing the countdown dismisses the dialog and calls onClose, and any dismissal calls
 * cancel on that view.
 */
package VU.wUwLVURll.lFwwtl.UR.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.core.bridge.module.AnimResIds;
import app.res.IdResIds;
import app.res.LayoutResIds;
import app.core.bridge.module.StringResIds;
import app.core.ui.widget.dialog.base.BaseDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import chart.abs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AmountDialog extends BaseDialog {
    public final double amount;
    public final Function1<Dialog, Unit> onShow;
    public final Function0<Unit> onClose;
    
    @SuppressWarnings("unchecked")
    public AmountDialog(@NotNull()
    final Context context, final double amount, @NotNull()
    final Function1<? super Dialog, Unit> onShow, @NotNull()
    final Function0<Unit> onClose) {
        super(context, LayoutInflater.from(context).inflate(LayoutResIds.dialog_amount, new FrameLayout(context)), -1, 0,
                0, 24, null);
        this.amount = amount;
        // The callback accepts Dialog or any supertype of it, so storing it as a Dialog callback
        // still lets it receive this dialog.
        this.onShow = (Function1<Dialog, Unit>) onShow;
        this.onClose = onClose;
    }
    
    public final Function0<Unit> getOnClose() {
        return onClose;
    }
    
    @Override()
    public void onCreate(@Nullable()
    final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and taps outside do not close the dialog, so it stays up until something
        // calls dismiss, such as the countdown callback below.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView amountView = (TextView) findViewById(IdResIds.tv_amount);
        if (amountView != null) {
            String format = getContext().getString(StringResIds.amount_format);
            // The amount is made a String before formatting, so the format string gets one String
            // argument: 2.0 arrives as "2.0" and 1.5 as "1.5".
            String text = String.format(format, Arrays.copyOf(new Object[]{String.valueOf(amount)}, 1));
            amountView.setText(text);
        }
        ImageView imageView = (ImageView) findViewById(IdResIds.iv_anim);
        if (imageView != null) {
            imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), AnimResIds.image_animation));
        }
        abs countdownView = (abs) findViewById(IdResIds.countdown_view);
        if (countdownView != null) {
            // When the countdown finishes the dialog closes itself and reports it.
            countdownView.start(() -> {
                dismiss();
                // The dialog is dismissed before onClose runs, so the callback sees it already
                // closing.
                getOnClose().invoke();
                return Unit.INSTANCE;
            });
        }
        // Calls cancel on the countdown view on every dismissal, whether it came from the
        // countdown callback or from other code.
        setOnDismissListener(dialog -> {
            abs view = (abs) findViewById(IdResIds.countdown_view);
            if (view != null) {
                view.cancel();
            }
        });
    }
    
    @Override()
    public void show() {
        // super.show runs first so that, on the first show, onCreate has already set up the views
        // and the dialog is on screen when onShow receives it.
        super.show();
        onShow.invoke(this);
    }
}
