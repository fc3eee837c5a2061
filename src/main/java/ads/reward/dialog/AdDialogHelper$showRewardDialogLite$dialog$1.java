package ads.reward.dialog;

import UyUywRRlt.LllyVFty;
import UyUywRRlt.lUwlwLl.UL.LlllUyU_2;
import UyUywRRlt.lUwlwLl.UL.tormeFen_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.LVyy_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.yUl_2;

import app.core.StringDecryptor;

import android.content.Context;

public final class AdDialogHelper$showRewardDialogLite$dialog$1 extends tormeFen_2 implements yUl_2 {
    public final yUl_2<Double, String, LllyVFty> resultCallback;
    public final Context context;
    public final LVyy_2<LllyVFty> loadCallback;
    public final LVyy_2<LllyVFty> closeCallback;

    public AdDialogHelper$showRewardDialogLite$dialog$1(yUl_2<? super Double, ? super String, LllyVFty> resultCallback, Context context, LVyy_2<LllyVFty> loadCallback,
            LVyy_2<LllyVFty> closeCallback) {
        super(2);
        this.resultCallback = (yUl_2<Double, String, LllyVFty>) resultCallback;
        this.context = context;
        this.loadCallback = loadCallback;
        this.closeCallback = closeCallback;
    }

    public final void onResult(double amount, String message) {
        LlllUyU_2.VlVRyFllw(message, StringDecryptor.decrypt(""));
        yUl_2<Double, String, LllyVFty> callback = resultCallback;
        if (callback != null) {
            callback.invoke(amount, message);
        }
        AdDialogHelper.requestAd(AdDialogHelper.INSTANCE, context, loadCallback, closeCallback);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        onResult(((Number) o).doubleValue(), (String) o1);
        return LllyVFty.LVyy;
    }
}
