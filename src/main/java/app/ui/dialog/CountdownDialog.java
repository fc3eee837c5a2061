/*
 * Shows a dialog, closable only by its close text or by the countdown ending, with a countdown
 * tinted by the highlighted flag. When the countdown runs out it calls onFinish and then dismisses
 * itself, while the close text dismisses it without calling onFinish. onCreate sets the background
 * drawables and stores the countdown view. It then applies a background colour through
 * DynamicConfig, registers the end listener, starts the countdown and finally wires the close
 * text. dismiss and onDismiss both stop the stored countdown view once it is set.
 */
package app.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import app.core.StringDecryptor;
import app.mobile.common.main.ColorResIds;
import app.res.DrawableResIds;
import app.res.IdResIds;
import app.res.LayoutResIds;
import app.core.ui.widget.dialog.base.BaseDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.iwgang.countdownview.CountdownView;

import cn.iwgang.countdownview.DynamicConfig;

public final class CountdownDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    /**
     * Picks the drawables for the root and icon and the countdown's background colour in onCreate.
     */
    public final boolean highlighted;
    public final long duration;
    /**
     * The close path sets this to null, and the end path clears it after calling it, so it runs at
     * most once.
     */
    public Function0<Unit> onFinish;
    /**
     * Null until onCreate assigns it. dismiss and onDismiss skip stopping it while it is null.
     */
    public CountdownView countdownView;

    public CountdownDialog(Context context, boolean highlighted, long duration, Function0<Unit> onFinish) {
        // The content view is created before the superclass constructor runs. The remaining
        // arguments go to BaseDialog as they stand.
        super(context, CountdownDialog.createContentView(context), -1, 0, 0, 24, null);
        this.highlighted = highlighted;
        this.duration = duration;
        this.onFinish = onFinish;
    }

    private static View createContentView(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // Inflating into a new FrameLayout attaches the layout and returns the FrameLayout wrapper
        // as the content view.
        View view = LayoutInflater.from(context).inflate(LayoutResIds.countdownDialog, new FrameLayout(context));
        Intrinsics.checkNotNullExpressionValue(view, StringDecryptor.decrypt(""));
        return view;
    }

    // Closes the dialog without running the finish callback.
    public static final void onCloseClicked(CountdownDialog dialog, View v) {
        Intrinsics.checkNotNullParameter(dialog, StringDecryptor.decrypt(""));
        // Cleared before dismiss, so closing by hand never calls onFinish.
        dialog.onFinish = null;
        dialog.dismiss();
    }

    // Runs the finish callback once the countdown has run out, then closes the dialog.
    public static final void onCountdownEnd(CountdownDialog dialog, CountdownView v) {
        Intrinsics.checkNotNullParameter(dialog, StringDecryptor.decrypt(""));
        Function0<Unit> callback = dialog.onFinish;
        if (callback != null) {
            callback.invoke();
        }
        // Cleared after the call, so a repeated end event does nothing.
        dialog.onFinish = null;
        dialog.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        CountdownView it = this.countdownView;
        if (it != null) {
            if (it != null) {
                // Stops the countdown after the dialog itself has been dismissed.
                it.stop();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // Both flags off, so neither the back key nor an outside touch can close the dialog.
        setCancelable(false);
        ((ConstraintLayout) findViewById(IdResIds.rootLayout)).setBackgroundResource(this.highlighted ? DrawableResIds.countdownBackgroundHighlighted : DrawableResIds.countdownBackground);
        ((ImageView) findViewById(IdResIds.iconImage)).setBackgroundResource(this.highlighted ? DrawableResIds.countdownIconHighlighted : DrawableResIds.countdownIcon);
        View findViewById = findViewById(IdResIds.countdownView);
        // Throws if the layout lacks the countdown view, before the cast.
        Intrinsics.checkNotNullExpressionValue(findViewById, StringDecryptor.decrypt(""));
        this.countdownView = (CountdownView) findViewById;
        DynamicConfig.BackgroundInfo colorConfigBuilder = new DynamicConfig.BackgroundInfo();
        // ContextCompat.getColor resolves the colour resource against the dialog's context. For
        // example, highlighted true selects countdownHighlighted.
        Integer color = Integer.valueOf(ContextCompat.getColor(getContext(), this.highlighted ? ColorResIds.countdownHighlighted : ColorResIds.countdownNormal));
        colorConfigBuilder.setColor(color);
        CountdownView countdownView2 = this.countdownView;
        if (countdownView2 != null) {
            DynamicConfig.Builder countdownViewConfig = new DynamicConfig.Builder();
            countdownViewConfig.setBackgroundInfo(colorConfigBuilder);
            // The background config is applied before start, so the countdown is tinted from its
            // first displayed value.
            countdownView2.dynamicShow(countdownViewConfig.build());
            // The listener is registered before start, so it is in place when the countdown runs
            // out.
            countdownView2.setOnCountdownEndListener(cv -> onCountdownEnd(this, cv));
            CountdownView countdownView3 = this.countdownView;
            if (countdownView3 != null) {
                // The duration is passed unchanged to the countdown view.
                countdownView3.start(this.duration);
                ((TextView) findViewById(IdResIds.closeText)).setOnClickListener(v -> onCloseClicked(this, v));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        throw null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the countdown when this is invoked as a dismiss listener. It does nothing while
        // countdownView is unset.
        CountdownView it = this.countdownView;
        if (it != null) {
            if (it != null) {
                it.stop();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
        }
    }
}
