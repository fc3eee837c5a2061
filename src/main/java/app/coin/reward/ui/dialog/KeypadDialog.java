package app.coin.reward.ui.dialog;

import UyUywRRlt.LllyVFty;
import UyUywRRlt.lUwlwLl.UL.LlllUyU_2;
import UyUywRRlt.lUwlwLl.UL.tormeFen_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.LVyy_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.twytlUwl_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.yUl_2;

import app.core.StringDecryptor;
import app.coin.reward.ui.R;
import app.util.ToastUtils;
import app.coin.reward.view.dialog.base.BaseDialog;
import app.coin.reward.view.dialog.base.ConfirmDialog;
import analytics.events.AnalyticsEvents;
import app.sdk.AppSdk;
import app.core.activity.callback.ActivityCallbacks;
import common.app.context.ContextHolder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class KeypadDialog extends BaseDialog implements View.OnClickListener {
    public boolean isTokenRequesting;
    public ArrayList<TextView> digitViews;
    public final Context context;
    public final int mMaxErrors;
    public final boolean mOneTapMode;
    public final twytlUwl_2<Double, String, Integer, LllyVFty> mResultCallback;

    public KeypadDialog(Context context, int i, boolean z, twytlUwl_2<? super Double, ? super String, ? super Integer, LllyVFty> resultCallback) {
        super(context, createView(context), -1, 0, 0, 24, null);
        this.context = context;
        this.mMaxErrors = i;
        this.mOneTapMode = z;
        this.mResultCallback = (twytlUwl_2<Double, String, Integer, LllyVFty>) resultCallback;
        final class TryLaterHint extends tormeFen_2 implements LVyy_2 {
            TryLaterHint() {
                super(0);
            }

            @Override
            public Object invoke() {
                invoke2();
                return LllyVFty.LVyy;
            }

            public final void invoke2() {
                if (!KeypadDialog.access$canDismiss(KeypadDialog.this)) {
                    Context context2 = ContextHolder.getContext();
                    LlllUyU_2.UR(context2, StringDecryptor.decrypt(""));
                    ToastUtils.reindexCandidates(context2, StringDecryptor.decrypt(""), 0);
                }
            }
        }
        new TryLaterHint();
    }

    private static final View createView(Context context) {
        LlllUyU_2.VlVRyFllw(context, StringDecryptor.decrypt(""));
        View inflate = View.inflate(context, R.layout.dialog_keypad, new FrameLayout(context));
        LlllUyU_2.UR(inflate, StringDecryptor.decrypt(""));
        return inflate;
    }

    public static void evokeConfirmDialog$default(KeypadDialog keypadDialog, LVyy_2 noArgCallback, int i, Object obj) {
        if ((i & 1) != 0) {
            noArgCallback = null;
        }
        keypadDialog.evokeConfirmDialog(noArgCallback);
    }

    public static final void access$setTokenRequesting$p(KeypadDialog keypadDialog, boolean z) {
        keypadDialog.isTokenRequesting = z;
    }

    public static final void access$dispatchResult(KeypadDialog keypadDialog, boolean z, double d, String str, int i) {
        keypadDialog.dispatchResult(z, d, str, i);
    }

    public static final boolean access$canDismiss(KeypadDialog keypadDialog) {
        return keypadDialog.canDismiss();
    }

    public final void initViews() {
        setCanceledOnTouchOutside(false);
        clearDigits(this.mMaxErrors);
        setClickListeners();
    }

    public final void commentCount(final int i) {
        if (this.mOneTapMode) {
            if (i > this.mMaxErrors) {
                Context context = ContextHolder.getContext();
                LlllUyU_2.UR(context, StringDecryptor.decrypt(""));
                ToastUtils.reindexCandidates(context, StringDecryptor.decrypt(""), 0);
                return;
            }
        } else if (i > this.mMaxErrors + 1) {
            Context context2 = ContextHolder.getContext();
            LlllUyU_2.UR(context2, StringDecryptor.decrypt(""));
            ToastUtils.reindexCandidates(context2, StringDecryptor.decrypt(""), 0);
            return;
        }
        if (!this.isTokenRequesting) {
            evokeConfirmDialog$default(this, null, 1, null);
        }
        AnalyticsEvents.catchStatisticDefaults(StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, 131070, null);
        final class RewardLambda extends tormeFen_2 implements yUl_2 {
            RewardLambda() {
                super(2);
            }

            public final void invoke(double d, String str) {
                LlllUyU_2.VlVRyFllw(str, StringDecryptor.decrypt(""));
                KeypadDialog.access$dispatchResult(KeypadDialog.this, false, d, str, i);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                invoke(((Number) o).doubleValue(), (String) o1);
                return LllyVFty.LVyy;
            }
        }
        evokeRewardedAd(new RewardLambda());
    }

    public final void evokeConfirmDialog(LVyy_2<LllyVFty> noArgCallback) {
        new ConfirmDialog(this.context, StringDecryptor.decrypt(""), new KeypadDialogCallback(noArgCallback)).show();
    }

    public final void evokeRewardedAd(final yUl_2<? super Double, ? super String, LllyVFty> onReward) {
        if (this.isTokenRequesting) {
            return;
        }
        this.isTokenRequesting = true;
        if (this.context instanceof Activity) {
            AppSdk.instance().scheduleImpression((Activity) this.context, new ActivityCallbacks() {
                @Override
                public void actblock(String str, String str2) {
                    super.actblock(str, str2);
                    onReward.invoke(str != null ? Double.parseDouble(str) : 0.0, str2 == null ? "" : str2);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    AppSdk.instance().keepNotification();
                }

                @Override
                public void blockDialog() {
                    super.blockDialog();
                    KeypadDialog.access$setTokenRequesting$p(KeypadDialog.this, false);
                    Context context2 = ContextHolder.getContext();
                    LlllUyU_2.UR(context2, StringDecryptor.decrypt(""));
                    ToastUtils.reindexCandidates$default(context2, StringDecryptor.decrypt(""), 0, 4, null);
                }

                @Override
                public void takeDrawable() {
                    super.takeDrawable();
                }

                @Override
                public void mixRecord() {
                    super.mixRecord();
                    KeypadDialog.access$setTokenRequesting$p(KeypadDialog.this, false);
                }
            });
        }
    }

    public final void dispatchResult(boolean z, double d, String str, int i) {
        dismiss();
        if (z) {
            return;
        }
        twytlUwl_2<Double, String, Integer, LllyVFty> resultCallback = this.mResultCallback;
        if (resultCallback != null) {
            resultCallback.invoke(Double.valueOf(d), str, Integer.valueOf(i));
        }
    }

    public final void bindViews() {
        TextView[] textViews = new TextView[7];
        TextView findViewById = (TextView) findViewById(R.id.no1);
        LlllUyU_2.UR(findViewById, StringDecryptor.decrypt(""));
        textViews[0] = findViewById;
        TextView findViewById2 = (TextView) findViewById(R.id.no2);
        LlllUyU_2.UR(findViewById2, StringDecryptor.decrypt(""));
        textViews[1] = findViewById2;
        TextView findViewById3 = (TextView) findViewById(R.id.no3);
        LlllUyU_2.UR(findViewById3, StringDecryptor.decrypt(""));
        textViews[2] = findViewById3;
        TextView findViewById4 = (TextView) findViewById(R.id.no4);
        LlllUyU_2.UR(findViewById4, StringDecryptor.decrypt(""));
        textViews[3] = findViewById4;
        TextView findViewById5 = (TextView) findViewById(R.id.no5);
        LlllUyU_2.UR(findViewById5, StringDecryptor.decrypt(""));
        textViews[4] = findViewById5;
        TextView findViewById6 = (TextView) findViewById(R.id.no6);
        LlllUyU_2.UR(findViewById6, StringDecryptor.decrypt(""));
        textViews[5] = findViewById6;
        TextView findViewById7 = (TextView) findViewById(R.id.no7);
        LlllUyU_2.UR(findViewById7, StringDecryptor.decrypt(""));
        textViews[6] = findViewById7;
        this.digitViews = UyUywRRlt.yUlVRly.twytlUwl_2.LVyy(textViews);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.cl1);
        if (constraintLayout != null) {
            constraintLayout.setTag(1);
        }
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(R.id.cl2);
        if (constraintLayout2 != null) {
            constraintLayout2.setTag(2);
        }
        ConstraintLayout constraintLayout3 = (ConstraintLayout) findViewById(R.id.cl3);
        if (constraintLayout3 != null) {
            constraintLayout3.setTag(3);
        }
        ConstraintLayout constraintLayout4 = (ConstraintLayout) findViewById(R.id.cl4);
        if (constraintLayout4 != null) {
            constraintLayout4.setTag(4);
        }
        ConstraintLayout constraintLayout5 = (ConstraintLayout) findViewById(R.id.cl5);
        if (constraintLayout5 != null) {
            constraintLayout5.setTag(5);
        }
        ConstraintLayout constraintLayout6 = (ConstraintLayout) findViewById(R.id.cl6);
        if (constraintLayout6 != null) {
            constraintLayout6.setTag(6);
        }
        ConstraintLayout constraintLayout7 = (ConstraintLayout) findViewById(R.id.cl7);
        if (constraintLayout7 != null) {
            constraintLayout7.setTag(7);
        }
        if (this.mOneTapMode) {
            ImageView imageView = (ImageView) findViewById(R.id.imageView9);
            if (imageView != null) {
                imageView.setTag(Integer.valueOf(this.mMaxErrors));
            }
        } else {
            ImageView imageView2 = (ImageView) findViewById(R.id.imageView9);
            if (imageView2 != null) {
                imageView2.setTag(Integer.valueOf(this.mMaxErrors + 1));
            }
        }
    }

    public final void clearDigits(int count) {
        for (int i = 0; i < count; i++) {
            ArrayList<TextView> arrayList = this.digitViews;
            TextView textView;
            if (arrayList != null) {
                textView = arrayList.get(i);
            } else {
                textView = null;
            }
            if (textView != null) {
                textView.setText(StringDecryptor.decrypt(""));
            }
        }
    }

    public final boolean canDismiss() {
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        AppSdk.instance().removeAds();
    }

    public final void setClickListeners() {
        final KeypadDialog keypadDialog = this;
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.cl1);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(keypadDialog);
        }
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(R.id.cl2);
        if (constraintLayout2 != null) {
            constraintLayout2.setOnClickListener(keypadDialog);
        }
        ConstraintLayout constraintLayout3 = (ConstraintLayout) findViewById(R.id.cl3);
        if (constraintLayout3 != null) {
            constraintLayout3.setOnClickListener(keypadDialog);
        }
        ConstraintLayout constraintLayout4 = (ConstraintLayout) findViewById(R.id.cl4);
        if (constraintLayout4 != null) {
            constraintLayout4.setOnClickListener(keypadDialog);
        }
        ConstraintLayout constraintLayout5 = (ConstraintLayout) findViewById(R.id.cl5);
        if (constraintLayout5 != null) {
            constraintLayout5.setOnClickListener(keypadDialog);
        }
        ConstraintLayout constraintLayout6 = (ConstraintLayout) findViewById(R.id.cl6);
        if (constraintLayout6 != null) {
            constraintLayout6.setOnClickListener(keypadDialog);
        }
        ConstraintLayout constraintLayout7 = (ConstraintLayout) findViewById(R.id.cl7);
        if (constraintLayout7 != null) {
            constraintLayout7.setOnClickListener(keypadDialog);
        }
        ImageView imageView = (ImageView) findViewById(R.id.imageView9);
        if (imageView != null) {
            imageView.setOnClickListener(keypadDialog);
        }
        ImageView imageView2 = (ImageView) findViewById(R.id.imageView24);
        if (imageView2 == null) {
            return;
        }
        imageView2.setOnClickListener(keypadDialog);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        boolean z = valueOf != null && valueOf.intValue() == R.id.cl1;
        if (!z) {
            z = valueOf != null && valueOf.intValue() == R.id.cl2;
        }
        if (!z) {
            z = valueOf != null && valueOf.intValue() == R.id.cl3;
        }
        if (!z) {
            z = valueOf != null && valueOf.intValue() == R.id.cl4;
        }
        if (!z) {
            z = valueOf != null && valueOf.intValue() == R.id.cl5;
        }
        if (!z) {
            z = valueOf != null && valueOf.intValue() == R.id.cl6;
        }
        if (!z) {
            z = valueOf != null && valueOf.intValue() == R.id.cl7;
        }
        if (!z) {
            z = valueOf != null && valueOf.intValue() == R.id.imageView9;
        }
        if (z) {
            if (!AppSdk.checker().affirmationFactor(this.context)) {
                return;
            }
            Object tag = view.getTag();
            if (tag != null) {
                commentCount(((Integer) tag).intValue());
                return;
            }
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else if (valueOf == null || valueOf.intValue() != R.id.imageView24) {
        } else {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bindViews();
        initViews();
    }
}
