/*
 * Shows a dialog inflated from dialog_keypad with seven tappable cells (cl1 to cl7), an extra
 * image (imageView9) and a close image (imageView24). onCreate binds the views, tags each cell
 * with its number and clears the digit texts. A tap on a cell or imageView9 passes a permission
 * check, is range-checked against mMaxErrors, opens a loading ConfirmDialog, logs an analytics
 * event and requests a rewarded ad from the ads channel. When the ad reports an event, its amount
 * and string are passed with the tapped number to the result callback after the dialog is
 * dismissed. The isTokenRequesting flag keeps a second tap from starting another request while one
 * is in flight.
 */
package app.coin.reward.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;

import app.core.StringDecryptor;
import app.coin.reward.ui.R;
import app.util.ToastUtils;
import app.core.ui.widget.dialog.base.BaseDialog;
import app.core.ui.widget.dialog.base.ConfirmDialog;
import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.sdk.AppSdk;
import app.core.activity.callback.ActivityCallbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
public final class KeypadDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Set by evokeRewardedAd and, in this class, cleared by the ad callbacks onLowMemory and
     * onDestroy; while it is true, taps open no loading dialog and request no ad.
     */
    public boolean isTokenRequesting;
    /**
     * Replaced on each evokeConfirmDialog call and dismissed by the ad callbacks onStart and
     * onLowMemory.
     */
    public ConfirmDialog loadingDialog;
    /**
     * Holds TextViews no1 to no7 at indexes 0 to 6; it stays null until bindViews runs.
     */
    public ArrayList<TextView> digitViews;
    public final Context context;
    /**
     * Upper bound for the tapped number: in one-tap mode numbers above it are refused, otherwise
     * numbers above it plus one are refused.
     */
    public final int mMaxErrors;
    public final boolean mOneTapMode;
    /**
     * Receives the ad amount, the ad string and the number of the tapped cell.
     */
    public final Function3<Double, String, Integer, Unit> mResultCallback;

    public KeypadDialog(Context context, int i, boolean z, Function3<? super Double, ? super String, ? super Integer, Unit> resultCallback) {
        // createView is static because it runs inside the super call, before any field of this
        // object is assigned.
        super(context, createView(context), -1, 0, 0, 24, null);
        this.context = context;
        this.mMaxErrors = i;
        this.mOneTapMode = z;
        this.mResultCallback = (Function3<Double, String, Integer, Unit>) resultCallback;
        // Builds a lambda that shows a toast through the SDK context whenever canDismiss returns
        // false.
        final class TryLaterHint extends Lambda implements Function0 {
            TryLaterHint() {
                super(0);
            }

            @Override
            public Object invoke() {
                invoke2();
                return Unit.INSTANCE;
            }

            public final void invoke2() {
                if (!KeypadDialog.access$canDismiss(KeypadDialog.this)) {
                    Context context2 = AppSdk.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, StringDecryptor.decrypt(""));
                    ToastUtils.showToast(context2, StringDecryptor.decrypt(""), 0);
                }
            }
        }
        new TryLaterHint();
    }

    private static final View createView(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // With a new FrameLayout as root, View.inflate applies the layout's own params, attaches
        // it to that FrameLayout and returns the FrameLayout.
        View inflate = View.inflate(context, R.layout.dialog_keypad, new FrameLayout(context));
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecryptor.decrypt(""));
        return inflate;
    }

    /**
     * Bit 0 of i marks an omitted argument, so it is replaced with null; commentCount passes 1,
     * which means the ConfirmDialog gets no callback.
     */
    public static void evokeConfirmDialog$default(KeypadDialog keypadDialog, Function0 noArgCallback, int i, Object obj) {
        if ((i & 1) != 0) {
            noArgCallback = null;
        }
        keypadDialog.evokeConfirmDialog(noArgCallback);
    }

    /**
     * Static accessors that let the inner lambda and listener classes reach this instance's
     * members.
     */
    public static final void access$setTokenRequesting$p(KeypadDialog keypadDialog, boolean z) {
        keypadDialog.isTokenRequesting = z;
    }

    public static final void access$dispatchResult(KeypadDialog keypadDialog, boolean z, double d, String str, int i) {
        keypadDialog.dispatchResult(z, d, str, i);
    }

    public static final boolean access$canDismiss(KeypadDialog keypadDialog) {
        return keypadDialog.canDismiss();
    }

    /**
     * Needs bindViews to have run first, since clearDigits reads digitViews.
     */
    public final void initViews() {
        setCanceledOnTouchOutside(false);
        clearDigits(this.mMaxErrors);
        setClickListeners();
    }

    /**
     * i is the tag of the tapped view. With mMaxErrors = 3, one-tap mode refuses 4 with a toast,
     * while the other mode lets 4 through and refuses 5. imageView9 is tagged with exactly this
     * limit, so it always passes.
     */
    public final void commentCount(final int i) {
        if (this.mOneTapMode) {
            if (i > this.mMaxErrors) {
                Context context = AppSdk.getContext();
                Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
                ToastUtils.showToast(context, context.getString(R.string.keypad_not_yet), 0);
                return;
            }
        } else if (i > this.mMaxErrors + 1) {
            Context context2 = AppSdk.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, StringDecryptor.decrypt(""));
            ToastUtils.showToast(context2, context2.getString(R.string.keypad_not_yet), 0);
            return;
        }
        // Only opens the loading dialog when no ad request is in flight, so repeated taps do not
        // stack dialogs.
        if (!this.isTokenRequesting) {
            evokeConfirmDialog$default(this, null, 1, null);
        }
        // Logs the event once for every tap that passes the range check, even when a request is
        // already in flight.
        AnalyticsEvents.logNonBlankEventDefaults(getContext().getString(R.string.stats_event_sign_day_click), null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, 131070, null);
        // Captures i so the result can be reported together with the number of the cell that
        // started the request.
        final class RewardLambda extends Lambda implements Function2 {
            RewardLambda() {
                super(2);
            }

            public final void invoke(double d, String str) {
                Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
                KeypadDialog.access$dispatchResult(KeypadDialog.this, false, d, str, i);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                // Bridge from the generic Function2 call: unboxes the amount and casts the string
                // before forwarding.
                invoke(((Number) o).doubleValue(), (String) o1);
                return Unit.INSTANCE;
            }
        }
        evokeRewardedAd(new RewardLambda());
    }

    /**
     * The wrapped callback may be null, in which case KeypadDialogCallback does nothing when
     * invoked.
     */
    public final void evokeConfirmDialog(Function0<Unit> noArgCallback) {
        this.loadingDialog = new ConfirmDialog(this.context, StringDecryptor.decrypt(""), new KeypadDialogCallback(noArgCallback));
        this.loadingDialog.show();
    }

    /**
     * Returns at once while a request is in flight. If context is not an Activity, nothing is
     * requested but the flag stays true, so later taps skip both the loading dialog and the
     * request.
     */
    public final void evokeRewardedAd(final Function2<? super Double, ? super String, Unit> onReward) {
        if (this.isTokenRequesting) {
            return;
        }
        this.isTokenRequesting = true;
        if (this.context instanceof Activity) {
            ChannelHub.getAdsChannel().showSignIn((Activity) this.context, new ActivityCallbacks() {
                @Override
                public void onEvent(String str, String str2) {
                    super.onEvent(str, str2);
                    // A null amount becomes 0.0 and a null string becomes an empty string; a
                    // non-numeric amount makes Double.parseDouble throw NumberFormatException, so
                    // "12.5" reaches onReward as 12.5.
                    onReward.invoke(str != null ? Double.parseDouble(str) : 0.0, str2 == null ? "" : str2);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // Removes the loading dialog once the ad starts showing.
                    KeypadDialog.this.loadingDialog.dismiss();
                }

                @Override
                public void onLowMemory() {
                    super.onLowMemory();
                    // Failure path: removes the loading dialog, clears the flag so another tap can
                    // retry, and shows a toast.
                    KeypadDialog.this.loadingDialog.dismiss();
                    KeypadDialog.access$setTokenRequesting$p(KeypadDialog.this, false);
                    Context context2 = AppSdk.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, StringDecryptor.decrypt(""));
                    ToastUtils.showToast(context2, StringDecryptor.decrypt(""), 0, 4, null);
                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    // Clears the flag after the ad closes so the next tap can request again; the
                    // loading dialog is left as it is here.
                    KeypadDialog.access$setTokenRequesting$p(KeypadDialog.this, false);
                }
            });
        }
    }

    /**
     * Always dismisses, which also closes the ads channel dialog. Passing true only dismisses;
     * passing false also reports to the callback, which may be null.
     */
    public final void dispatchResult(boolean z, double d, String str, int i) {
        dismiss();
        if (z) {
            return;
        }
        Function3<Double, String, Integer, Unit> resultCallback = this.mResultCallback;
        if (resultCallback != null) {
            resultCallback.invoke(Double.valueOf(d), str, Integer.valueOf(i));
        }
    }

    /**
     * Checks each of no1 to no7 and throws if any is missing, whereas a missing cell or image is
     * skipped. Tags cl1 to cl7 with 1 to 7 so onClick can turn a tapped cell into its number.
     */
    public final void bindViews() {
        TextView[] textViews = new TextView[7];
        TextView findViewById = (TextView) findViewById(R.id.no1);
        Intrinsics.checkNotNullExpressionValue(findViewById, StringDecryptor.decrypt(""));
        textViews[0] = findViewById;
        TextView findViewById2 = (TextView) findViewById(R.id.no2);
        Intrinsics.checkNotNullExpressionValue(findViewById2, StringDecryptor.decrypt(""));
        textViews[1] = findViewById2;
        TextView findViewById3 = (TextView) findViewById(R.id.no3);
        Intrinsics.checkNotNullExpressionValue(findViewById3, StringDecryptor.decrypt(""));
        textViews[2] = findViewById3;
        TextView findViewById4 = (TextView) findViewById(R.id.no4);
        Intrinsics.checkNotNullExpressionValue(findViewById4, StringDecryptor.decrypt(""));
        textViews[3] = findViewById4;
        TextView findViewById5 = (TextView) findViewById(R.id.no5);
        Intrinsics.checkNotNullExpressionValue(findViewById5, StringDecryptor.decrypt(""));
        textViews[4] = findViewById5;
        TextView findViewById6 = (TextView) findViewById(R.id.no6);
        Intrinsics.checkNotNullExpressionValue(findViewById6, StringDecryptor.decrypt(""));
        textViews[5] = findViewById6;
        TextView findViewById7 = (TextView) findViewById(R.id.no7);
        Intrinsics.checkNotNullExpressionValue(findViewById7, StringDecryptor.decrypt(""));
        textViews[6] = findViewById7;
        this.digitViews = CollectionsKt.arrayListOf(textViews);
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
        // imageView9 gets the highest number the current mode allows, so a tap on it always passes
        // commentCount's range check.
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

    /**
     * count must not exceed seven, the size of digitViews, or get throws
     * IndexOutOfBoundsException; while digitViews is null, every step is skipped. Each of the
     * first count views gets the decryptor's text.
     */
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

    /**
     * Always returns false, so the TryLaterHint condition is always met.
     */
    public final boolean canDismiss() {
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ChannelHub.getAdsChannel().closeDialog();
    }

    /**
     * Routes cl1 to cl7, imageView9 and imageView24 to onClick; a view absent from the layout is
     * skipped.
     */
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
            // Without task permission the tap is dropped silently, before any range check, dialog
            // or analytics event.
            if (!ChannelHub.getHomeChannel().checkTaskPermission(this.context)) {
                return;
            }
            // The tag is the Integer set in bindViews; a view without a tag throws
            // NullPointerException here.
            Object tag = view.getTag();
            if (tag != null) {
                commentCount(((Integer) tag).intValue());
                return;
            }
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else if (valueOf == null || valueOf.intValue() != R.id.imageView24) {
        } else {
            // imageView24 closes the dialog without reporting any result.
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
