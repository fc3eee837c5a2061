/*
 * Shows a dialog that neither the back key nor an outside touch can close, with a running
 * countdown. It ends in one of three ways. The close image dismisses it silently. The countdown
 * running out calls onCancel and then dismisses it. A tap on the animated confirm image passes the
 * dialog and the highlighted flag to onConfirm and leaves the dialog open. onCreate picks each
 * background by the highlighted flag, stores the countdown view and confirm image in fields,
 * starts the countdown and then the image animation. dismiss reads those same fields to stop both,
 * skipping any that are still null.
 */
package app.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.core.StringDecryptor;
import app.res.DrawableResIds;
import app.res.IdResIds;
import app.res.LayoutResIds;
import app.ui.animation.ViewAnimations;
import app.core.ui.widget.dialog.base.BaseDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.iwgang.countdownview.CountdownView;

public final class ConfirmCountdownDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    /**
     * Chooses the highlighted or normal drawable for four views in onCreate and is handed to
     * onConfirm as its Boolean argument.
     */
    public final boolean highlighted;
    /**
     * Passed unchanged to CountdownView.start in onCreate.
     */
    public final long duration;
    /**
     * The close and confirm paths set this to null, so a later countdown end finds nothing to
     * call. onCountdownEnd clears it after calling, so that path runs it at most once.
     */
    public Function0<Unit> onCancel;
    /**
     * Never cleared, so each confirm tap calls it again with the same dialog.
     */
    public Function2<? super Dialog, ? super Boolean, Unit> onConfirm;
    public CountdownView countdownView;
    /**
     * Holds the view found by the confirmImage id. It receives the confirm click and the scale
     * animation that dismiss cancels.
     */
    public ImageView backgroundImage;

    public ConfirmCountdownDialog(Context context, boolean highlighted, long duration,
                                  Function0<Unit> onCancel,
                                  Function2<? super Dialog, ? super Boolean, Unit> onConfirm) {
        // The content view is built before the superclass constructor runs, so BaseDialog receives
        // it up front. The remaining arguments are passed as they stand.
        super(context, ConfirmCountdownDialog.createContentView(context), -1, 0, 0, 24, null);
        this.highlighted = highlighted;
        this.duration = duration;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
    }

    private static View createContentView(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // Inflating with a fresh FrameLayout as root attaches the layout to it and returns that
        // FrameLayout, so the returned view is the wrapper.
        View view = LayoutInflater.from(context).inflate(LayoutResIds.confirmCountdownDialog, new FrameLayout(context));
        Intrinsics.checkNotNullExpressionValue(view, StringDecryptor.decrypt(""));
        return view;
    }

    // Closes the dialog without running the cancel callback.
    public static final void onCloseClicked(ConfirmCountdownDialog dialog, View v) {
        Intrinsics.checkNotNullParameter(dialog, StringDecryptor.decrypt(""));
        // Cleared before dismiss, so closing by hand never reports a cancel.
        dialog.onCancel = null;
        dialog.dismiss();
    }

    // Runs the cancel callback once the countdown has run out, then closes the dialog.
    public static final void onCountdownEnd(ConfirmCountdownDialog dialog, CountdownView v) {
        Intrinsics.checkNotNullParameter(dialog, StringDecryptor.decrypt(""));
        // The callback is read into a local and null-checked, since the close or confirm path may
        // already have cleared it.
        Function0<Unit> callback = dialog.onCancel;
        if (callback != null) {
            callback.invoke();
        }
        // Cleared after the call, so a repeated end event does nothing.
        dialog.onCancel = null;
        dialog.dismiss();
    }

    // Hands the still open dialog and its highlight flag to the confirm callback.
    public static final void onConfirmClicked(ConfirmCountdownDialog dialog, View v) {
        Intrinsics.checkNotNullParameter(dialog, StringDecryptor.decrypt(""));
        // After a confirm, the countdown running out still dismisses the dialog but no longer
        // calls onCancel. The dialog itself stays open until the callback, which receives it,
        // closes it.
        dialog.onCancel = null;
        Function2 callback = dialog.onConfirm;
        if (callback != null) {
            callback.invoke(dialog, Boolean.valueOf(dialog.highlighted));
        }
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first, then the countdown and animation it started are stopped.
        super.dismiss();
        CountdownView it = this.countdownView;
        if (it != null) {
            if (it != null) {
                it.stop();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
        }
        ImageView image = this.backgroundImage;
        if (image != null) {
            // Cancels the scale animation that onCreate started on the confirm image.
            ViewAnimations.cancelAnimation(image);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With both flags off, only the close image, the countdown end or the confirm callback can
        // close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ((ConstraintLayout) findViewById(IdResIds.rootLayout)).setBackgroundResource(this.highlighted ? DrawableResIds.confirmBackgroundHighlighted : DrawableResIds.confirmBackground);
        ((ImageView) findViewById(IdResIds.headerImage)).setBackgroundResource(this.highlighted ? DrawableResIds.confirmHeaderHighlighted : DrawableResIds.confirmHeader);
        ((TextView) findViewById(IdResIds.labelText)).setBackgroundResource(this.highlighted ? DrawableResIds.confirmLabelHighlighted : DrawableResIds.confirmLabel);
        ((ImageView) findViewById(IdResIds.decorationImage)).setBackgroundResource(this.highlighted ? DrawableResIds.confirmDecorationHighlighted : DrawableResIds.confirmDecoration);
        ((ImageView) findViewById(IdResIds.closeImage)).setOnClickListener(v -> onCloseClicked(this, v));
        View findViewById = findViewById(IdResIds.countdownView);
        // Throws if the layout has no countdown view, before the cast.
        Intrinsics.checkNotNullExpressionValue(findViewById, StringDecryptor.decrypt(""));
        CountdownView it = (CountdownView) findViewById;
        this.countdownView = it;
        if (it != null) {
            // The end listener is registered before start, so it is in place when the countdown
            // runs out.
            it.setOnCountdownEndListener(cv -> onCountdownEnd(this, cv));
            CountdownView it2 = this.countdownView;
            if (it2 != null) {
                it2.start(this.duration);
                // The confirm image is looked up only after the countdown has started.
                this.backgroundImage = (ImageView) findViewById(IdResIds.confirmImage);
                ImageView it3 = this.backgroundImage;
                if (it3 != null) {
                    it3.setOnClickListener(v -> onConfirmClicked(this, v));
                }
                ImageView it4 = this.backgroundImage;
                if (it4 != null) {
                    // Starts the scale animation with the helper's remaining arguments as given.
                    // dismiss cancels it.
                    ViewAnimations.scaleViewDefaults(it4, 0L, null, 3, null);
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        throw null;
    }

    /**
     * Left empty, so all cleanup for this class happens in dismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
