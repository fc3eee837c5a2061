/*
 * Shows a notice that the user cannot cancel. The constructor inflates the layout and records when
 * the dialog was built. showNotice fills the message and button text from a PackageRecord and
 * shows the dialog, and onCreate wires the button and the close image to onClick. Tapping the
 * button runs the stored confirm callback with the application context and then dismisses; tapping
 * the close image only dismisses.
 */
package app.download2;

import kotlin.jvm.internal.Intrinsics;

import app.common.Callback2;
import app.notice.ContentView;
import app.pkginfo.PackageRecord;
import app.core.StringDecryptor;
import app.resources2.ResourceIdBlockC;
import app.resources2.ResourceIdBlockD;
import app.core.ui.widget.dialog.base.BaseDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class NoticeDialog
        extends BaseDialog
        implements ContentView, View.OnClickListener {

    public final long createdAt;
    public Callback2<Context> confirmCallback;

    public NoticeDialog(Context context) {
        super(context, inflateView(context), -1, 0, 0, 24, null);
        // Milliseconds since the epoch at construction, returned unchanged by getCreatedAt.
        this.createdAt = System.currentTimeMillis();
    }

    // Runs the argument check and layout inflation before the super constructor call.
    private static View inflateView(Context context) {
        // checkNotNullParameter throws if context is null.
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // inflate with a non-null root attaches the layout to that root and returns the root, so
        // the view passed to the super constructor is the new FrameLayout.
        View inflate = LayoutInflater.from(context).inflate(ResourceIdBlockC.layoutHeaderId, new FrameLayout(context));
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecryptor.decrypt(""));
        return inflate;
    }

    @Override
    public long getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public Dialog showNotice(Activity context, PackageRecord record) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(record, StringDecryptor.decrypt(""));
        // The same view id is looked up twice, first to make its text scroll within its bounds and
        // then to show record.content. A missing view is skipped in both cases.
        TextView containerView = (TextView) findViewById(ResourceIdBlockD.viewIconId);
        if (containerView != null) {
            containerView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        TextView containerView2 = (TextView) findViewById(ResourceIdBlockD.viewIconId);
        if (containerView2 != null) {
            containerView2.setText(record.content);
        }
        TextView containerView3 = (TextView) findViewById(ResourceIdBlockD.viewToolbarId);
        if (containerView3 != null) {
            containerView3.setText(record.buttonText);
        }
        // The dialog is shown before it is returned, so callers get back a visible dialog.
        show();
        return this;
    }

    @Override
    public void setOnShowCallback(Callback2<Context> onCallback) {
        Intrinsics.checkNotNullParameter(onCallback, StringDecryptor.decrypt(""));
    }

    @Override
    public void setOnHideCallback(Callback2<Context> callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
    }

    @Override
    public void setDismissCallback(Callback2<Context> callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
    }

    @Override
    public void setConfirmCallback(Callback2<Context> onCallback) {
        Intrinsics.checkNotNullParameter(onCallback, StringDecryptor.decrypt(""));
        // Read only in onClick, and only when the button is tapped.
        this.confirmCallback = onCallback;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, StringDecryptor.decrypt(""));
        int id = v.getId();
        // A click from any view other than the two registered ids returns without dismissing.
        if (id != ResourceIdBlockD.viewToolbarId) {
            if (id != ResourceIdBlockD.viewDividerId) {
                return;
            }
        } else {
            Callback2<Context> callback2 = this.confirmCallback;
            if (callback2 != null) {
                callback2.call(v.getContext().getApplicationContext());
            }
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With both flags off, back presses and outside taps cannot close the dialog; from user
        // input, only the two click targets set up below close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView containerView = (TextView) findViewById(ResourceIdBlockD.viewToolbarId);
        if (containerView != null) {
            containerView.setOnClickListener(this);
        }
        ImageView containerView2 = (ImageView) findViewById(ResourceIdBlockD.viewDividerId);
        if (containerView2 != null) {
            containerView2.setOnClickListener(this);
        }
    }
}
