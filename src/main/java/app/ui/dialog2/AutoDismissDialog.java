/*
 * Shows a one-message dialog that closes itself five seconds after being shown, or earlier if
 * dismissed by hand. show posts dismissAction with a delay, and onDismiss passes the same action
 * to removeCallback. dismissAction also checks isShowing, so a timer that still fires after a
 * dismissal does nothing. The message is applied in onCreate, once the layout handed to the base
 * class is in place.
 */
package app.ui.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.core.ui.widget.dialog.base.BaseDialog;
import app.resources2.ResourceIdBlockC;
import app.resources2.ResourceIdBlockD;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldeza.stepcount.tools.HandlerUtilsKt;

/**
 * Description:
 * 自动消失的对话框，显示一条消息
 */
public final class AutoDismissDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    static {
        new Companion(null);
    }

    /**
     * Held as a field so show and onDismiss refer to the one instance that is posted and then
     * removed.
     */
    public final Function0<Unit> dismissAction;
    public final String message;

    public AutoDismissDialog(Context context, String str) {
        super(context, LayoutInflater.from(context).inflate(ResourceIdBlockC.layoutDetailId, new FrameLayout(context)), -1, 0, 0, 24, null);
        this.message = str;
        this.dismissAction = new Function0<Unit>() {
            public final void dismissIfShowing() {
                if (AutoDismissDialog.this.isShowing()) {
                    AutoDismissDialog.this.dismiss();
                }
            }

            @Override
            public Unit invoke() {
                dismissIfShowing();
                return Unit.INSTANCE;
            }
        };
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registering itself means every dismissal, timed or manual, also withdraws the pending
        // action.
        setOnDismissListener(this);
        ((TextView) findViewById(ResourceIdBlockD.viewHeaderId)).setText(this.message);
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        HandlerUtilsKt.removeCallback(this.dismissAction);
    }

    @Override // android.app.Dialog
    public void show() {
        // The guard keeps repeated show calls from posting extra timers while the dialog is
        // already visible.
        if (!isShowing()) {
            super.show();
            // 显示 5 秒后自动关闭
            HandlerUtilsKt.postDelayed(5000L, this.dismissAction);
        }
    }
}
