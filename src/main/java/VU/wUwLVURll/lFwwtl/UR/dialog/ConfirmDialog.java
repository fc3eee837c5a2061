/*
 * Shows a confirmation dialog with a title, an action text that plays a scale animation, a confirm
 * image and a container that ContentLoader attaches to. onCreate sets the texts, click handlers
 * and animation and attaches the loader, and dismiss cancels the animation and detaches the
 * loader, so the two steps stay paired. Tapping the confirm image runs onConfirm and then
 * dismisses, while tapping the action text passes this dialog to onShow and leaves it open.
 */
package VU.wUwLVURll.lFwwtl.UR.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.res.IdResIds;
import app.res.LayoutResIds;
import app.core.bridge.module.StringResIds;
import app.ui.animation.ViewAnimations;
import app.core.ui.widget.dialog.base.BaseDialog;
import app.core.scope.ContentLoader;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfirmDialog extends BaseDialog {
    public final Function0<Unit> onConfirm;
    public final Function1<Dialog, Unit> onShow;
    
    @SuppressWarnings("unchecked")
    public ConfirmDialog(@NotNull()
    final Context context, @NotNull()
    final Function0<Unit> onConfirm, @NotNull()
    final Function1<? super Dialog, Unit> onShow) {
        super(context, LayoutInflater.from(context).inflate(LayoutResIds.dialog_confirm, new FrameLayout(context)), -1, 0,
                0, 24, null);
        this.onConfirm = onConfirm;
        // The callback accepts Dialog or any supertype, so it can be stored as a Dialog callback
        // and given this dialog.
        this.onShow = (Function1<Dialog, Unit>) onShow;
    }
    
    @Override()
    public void dismiss() {
        // The dialog is dismissed first, then the action text's animation is cancelled and the
        // ContentLoader singleton attached in onCreate is detached.
        super.dismiss();
        TextView actionView = (TextView) findViewById(IdResIds.tv_action);
        if (actionView != null) {
            ViewAnimations.cancelAnimation(actionView);
        }
        ContentLoader.getInstance().detach();
    }
    
    @Override()
    public void onCreate(@Nullable()
    final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = (TextView) findViewById(IdResIds.tv_title);
        if (titleView != null) {
            titleView.setText(getContext().getString(StringResIds.confirm_title));
        }
        TextView actionTextView = (TextView) findViewById(IdResIds.tv_action);
        if (actionTextView != null) {
            actionTextView.setText(getContext().getString(StringResIds.action_text));
        }
        ImageView confirmView = (ImageView) findViewById(IdResIds.iv_confirm);
        if (confirmView != null) {
            confirmView.setOnClickListener(view -> {
                // onConfirm runs before dismiss, so the callback sees the dialog still showing and
                // the loader still attached.
                onConfirm.invoke();
                dismiss();
            });
        }
        TextView actionClickView = (TextView) findViewById(IdResIds.tv_action);
        if (actionClickView != null) {
            // Unlike the confirm image, this click does not dismiss the dialog.
            actionClickView.setOnClickListener(view -> onShow.invoke(this));
        }
        TextView animatedView = (TextView) findViewById(IdResIds.tv_action);
        if (animatedView != null) {
            // Starts the animation on the action text that dismiss later cancels on the same view.
            ViewAnimations.scaleViewDefaults(animatedView, 0L, null, 3, null);
        }
        // Attaches the shared loader to the container; the matching detach happens only in this
        // class's dismiss.
        ContentLoader.getInstance().attach((FrameLayout) findViewById(IdResIds.fl_container), null);
    }
}
