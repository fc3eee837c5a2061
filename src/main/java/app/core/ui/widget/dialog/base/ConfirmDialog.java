package app.core.ui.widget.dialog.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** A waiting dialog: a spinner and a message for WAIT_MS, then it closes; onClosed runs when it is dismissed. */
public class ConfirmDialog extends BaseDialog {
    public static final long WAIT_MS = 3000L;

    public ConfirmDialog(Context context, String message, Function0<Unit> onClosed) {
        super(context, View.inflate(context, R.layout.dialog_loading, new FrameLayout(context)), -1, 0, 0, 24, null);
        ((TextView) findViewById(R.id.loading_message)).setText(message);
        setOnDismissListener(dialog -> {
            if (onClosed != null) {
                onClosed.invoke();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        getWindow().getDecorView().postDelayed(this::dismiss, WAIT_MS);
    }

    /** Kotlin default-argument form: bit 2 of mask leaves the message blank, bit 4 drops the callback. */
    public ConfirmDialog(Context context, String message, Function0<Unit> onClosed, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? "" : message, (mask & 4) != 0 ? null : onClosed);
    }
}
