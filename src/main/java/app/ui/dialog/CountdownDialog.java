package app.ui.dialog;

import UyUywRRlt.LllyVFty;
import UyUywRRlt.lUwlwLl.UL.LlllUyU_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.LVyy_2;

import app.core.StringDecryptor;
import app.mobile.common.main.ColorResIds;
import app.res.DrawableResIds;
import app.res.IdResIds;
import app.res.LayoutResIds;
import app.mobile.common.ui.widget.dialog.BaseDialog;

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

import ll.LVyy.LVyy.UL_2;

public final class CountdownDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    public final boolean highlighted;
    public final long duration;
    public LVyy_2<LllyVFty> onFinish;
    public CountdownView countdownView;

    public CountdownDialog(Context context, boolean highlighted, long duration, LVyy_2<LllyVFty> onFinish) {
        super(context, CountdownDialog.createContentView(context), -1, 0, 0, 24, null);
        this.highlighted = highlighted;
        this.duration = duration;
        this.onFinish = onFinish;
    }

    private static View createContentView(Context context) {
        LlllUyU_2.VlVRyFllw(context, StringDecryptor.decrypt(""));
        View view = LayoutInflater.from(context).inflate(LayoutResIds.countdownDialog, new FrameLayout(context));
        LlllUyU_2.UR(view, StringDecryptor.decrypt(""));
        return view;
    }

    // Closes the dialog without running the finish callback.
    public static final void onCloseClicked(CountdownDialog dialog, View v) {
        LlllUyU_2.VlVRyFllw(dialog, StringDecryptor.decrypt(""));
        dialog.onFinish = null;
        dialog.dismiss();
    }

    // Runs the finish callback once the countdown has run out, then closes the dialog.
    public static final void onCountdownEnd(CountdownDialog dialog, CountdownView v) {
        LlllUyU_2.VlVRyFllw(dialog, StringDecryptor.decrypt(""));
        LVyy_2<LllyVFty> callback = dialog.onFinish;
        if (callback != null) {
            callback.invoke();
        }
        dialog.onFinish = null;
        dialog.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        CountdownView it = this.countdownView;
        if (it != null) {
            if (it != null) {
                it.VlVRyFllw();
                return;
            }
            LlllUyU_2.ll(StringDecryptor.decrypt(""));
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ((ConstraintLayout) findViewById(IdResIds.rootLayout)).setBackgroundResource(this.highlighted ? DrawableResIds.countdownBackgroundHighlighted : DrawableResIds.countdownBackground);
        ((ImageView) findViewById(IdResIds.iconImage)).setBackgroundResource(this.highlighted ? DrawableResIds.countdownIconHighlighted : DrawableResIds.countdownIcon);
        View findViewById = findViewById(IdResIds.countdownView);
        LlllUyU_2.UR(findViewById, StringDecryptor.decrypt(""));
        this.countdownView = (CountdownView) findViewById;
        UL_2.UR_2 colorConfigBuilder = new UL_2.UR_2();
        Integer color = Integer.valueOf(ContextCompat.getColor(getContext(), this.highlighted ? ColorResIds.countdownHighlighted : ColorResIds.countdownNormal));
        colorConfigBuilder.UR(color);
        CountdownView countdownView2 = this.countdownView;
        if (countdownView2 != null) {
            UL_2.VlVRyFllw countdownViewConfig = new UL_2.VlVRyFllw();
            countdownViewConfig.LVyy(colorConfigBuilder);
            countdownView2.LVyy(countdownViewConfig.LVyy());
            countdownView2.setOnCountdownEndListener(cv -> onCountdownEnd(this, cv));
            CountdownView countdownView3 = this.countdownView;
            if (countdownView3 != null) {
                countdownView3.UR(this.duration);
                ((TextView) findViewById(IdResIds.closeText)).setOnClickListener(v -> onCloseClicked(this, v));
                return;
            }
            LlllUyU_2.ll(StringDecryptor.decrypt(""));
            throw null;
        }
        LlllUyU_2.ll(StringDecryptor.decrypt(""));
        throw null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        CountdownView it = this.countdownView;
        if (it != null) {
            if (it != null) {
                it.VlVRyFllw();
            } else {
                LlllUyU_2.ll(StringDecryptor.decrypt(""));
                throw null;
            }
        }
    }
}
