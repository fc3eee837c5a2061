package ads.reward.dialog;

import UyUywRRlt.LllyVFty;
import UyUywRRlt.lUwlwLl.UL.LlllUyU_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.LVyy_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.yUl_2;

import analytics.events.ChannelHub;
import app.core.channel.task.placement.AdPlacement;
import app.core.StringDecryptor;

import android.content.Context;

public final class AdDialogHelper {
    public static final AdDialogHelper INSTANCE = new AdDialogHelper();

    public static final void requestAd(AdDialogHelper helper, Context context, LVyy_2 loadCallback, LVyy_2 closeCallback) {
        helper.loadAd(context, loadCallback, closeCallback);
    }

    public final void destroyAd() {
        ChannelHub.getCoinChannel().destroy();
    }

    public final void showRewardDialog(Context context, int type, yUl_2<? super Double, ? super String, LllyVFty> resultCallback, LVyy_2<LllyVFty> loadCallback, LVyy_2<LllyVFty> closeCallback) {
        LlllUyU_2.VlVRyFllw(context, StringDecryptor.decrypt(""));
        new RewardAdDialog(context, type, closeCallback, new AdDialogHelper$showRewardDialog$dialog$1(resultCallback, context, loadCallback, closeCallback)).show();
    }

    public final void loadAd(Context context, LVyy_2<LllyVFty> loadCallback, LVyy_2<LllyVFty> closeCallback) {
        ChannelHub.getCoinChannel().loadAd(context, AdPlacement.REWARD, loadCallback, closeCallback);
    }

    public final void showRewardDialogLite(Context context, int type, yUl_2<? super Double, ? super String, LllyVFty> resultCallback, LVyy_2<LllyVFty> loadCallback, LVyy_2<LllyVFty> closeCallback) {
        LlllUyU_2.VlVRyFllw(context, StringDecryptor.decrypt(""));
        new LiteRewardAdDialog(context, type, closeCallback, new AdDialogHelper$showRewardDialogLite$dialog$1(resultCallback, context, loadCallback, closeCallback)).show();
    }
}
