package app.core.ui.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The app's dialog base: shows one view on a clear window of the given width, height and gravity. */
public class BaseDialog extends Dialog {
    private final int width;
    private final int height;
    private final int gravity;

    /** Kotlin default-argument form: bit 8 of mask leaves height to wrap the content, bit 16 centres the window. */
    public BaseDialog(Context context, View view, int width, int height, int gravity, int mask, DefaultConstructorMarker marker) {
        super(context);
        this.width = width;
        this.height = (mask & 8) != 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        this.gravity = (mask & 16) != 0 ? Gravity.CENTER : gravity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width, height);
            window.setGravity(gravity);
        }
    }
}
