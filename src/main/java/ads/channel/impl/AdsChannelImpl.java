package ads.channel.impl;

import app.core.activity.callback.ActivityCallbacks;
import ads.mediation.config.AdLayoutIds;
import ads.mediation.config.MediationInitializer;
import app.lifecycle.AdsController;
import app.window.WindowHelper;
import app.core.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldeza.bridge.ads.IAdsChannel;

@Route(path = "/dscofika/AdsChannel")
public final class AdsChannelImpl implements IAdsChannel {

    @Override
    public void preloadFullVideo() {
        AdsController.preload$default(AdsController.INSTANCE, StringDecryptor.decrypt(""), null, 0, 6, null);
    }

    @Override
    public void showInterstitial(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void closeDialog() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeBanner() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeWithdraw() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeDouble() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void showDetail(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showClean(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void closeTask() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeGuide() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeWheel() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeGift() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void preloadTab() {
        AdsController.preload$default(AdsController.INSTANCE, StringDecryptor.decrypt(""), null, 0, 6, null);
    }

    @Override
    public void closeFooter() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void showSignIn(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void closeCalendar() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void preloadUnlock() {
        AdsController.preload$default(AdsController.INSTANCE, StringDecryptor.decrypt(""), null, 0, 6, null);
    }

    @Override
    public void closeToast() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void showInline(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, true, 0, callbacks, 32, null);
    }

    @Override
    public void showSignIn(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void registerActivity(Class<?> cls) {
        MediationInitializer.INSTANCE.init();
        AdsController.INSTANCE.register(cls);
    }

    @Override
    public void closeEnvelope() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public boolean removeWindowView(Activity activity, View view) {
        return WindowHelper.WindowHelperHolder.INSTANCE.getInstance().removeView(activity, view);
    }

    @Override
    public void preloadSplash() {
        AdsController.preload$default(AdsController.INSTANCE, StringDecryptor.decrypt(""), null, 0, 6, null);
    }

    @Override
    public void showStep(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public boolean isRewardReady() {
        return AdsController.INSTANCE.isReady(StringDecryptor.decrypt(""));
    }

    @Override
    public void startMediation() {
        MediationInitializer.INSTANCE.init();
    }

    @Override
    public void showResume(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void closeChest() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void preloadGame() {
        AdsController.preload$default(AdsController.INSTANCE, StringDecryptor.decrypt(""), null, 0, 6, null);
    }

    @Override
    public void preloadMusic() {
        AdsController.preload$default(AdsController.INSTANCE, StringDecryptor.decrypt(""), null, 0, 6, null);
    }

    @Override
    public void closeExit() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void showLottery(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void preloadNative() {
        AdsController.preload$default(AdsController.INSTANCE, StringDecryptor.decrypt(""), null, 0, 6, null);
    }

    @Override
    public void closeResume() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeClean() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeWeather() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void updateSegment() {
        MediationInitializer.INSTANCE.updateUserInfoForSegment();
    }

    @Override
    public void showProfile(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void closeWelcome() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void preloadBonus() {
        AdsController.preload$default(AdsController.INSTANCE, StringDecryptor.decrypt(""), null, 0, 6, null);
    }

    @Override
    public void closeLottery() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeShare() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void showStep(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public boolean showWindowView(Context context, Activity activity, View view) {
        return WindowHelper.WindowHelperHolder.INSTANCE.getInstance().showView(context, activity, view);
    }

    @Override
    public void showList(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void showLaunch(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, true, 0, activityCallbacks, 36, null);
    }

    @Override
    public void showResume(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, true, 0, activityCallbacks, 36, null);
    }

    @Override
    public View createBannerView(Context context) {
        if (context == null) {
            return null;
        }
        return LayoutInflater.from(context).inflate(AdLayoutIds.bannerLayout, null);
    }

    @Override
    public void showCharge(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void preloadOnce() {
        AdsController.preload$default(AdsController.INSTANCE, StringDecryptor.decrypt(""), null, 1, 2, null);
    }

    @Override
    public void showBanner(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, true, 0, callbacks, 32, null);
    }

    // Picks the placement for the given ad type; other types use a fallback placement.
    @Override
    public void showByType(int adRes, boolean useFlash, ViewGroup adContainer, int bannerSize, ActivityCallbacks callbacks) {
        String place;
        if (adRes == 0) {
            place = StringDecryptor.decrypt("");
        } else if (adRes != 2) {
            if (adRes == 3) {
                place = StringDecryptor.decrypt("");
            } else {
                place = StringDecryptor.decrypt("");
            }
        } else {
            place = StringDecryptor.decrypt("");
        }
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        AdsController.show$default(companion, context instanceof Activity ? (Activity) context : null, place, adContainer, false, useFlash, bannerSize, callbacks, 8, null);
    }

    @Override
    public void renderByType(int adRes, ViewGroup adContainer, int bannerSize) {
        String place;
        if (adRes == 0) {
            place = StringDecryptor.decrypt("");
        } else if (adRes != 2) {
            if (adRes == 3) {
                place = StringDecryptor.decrypt("");
            } else {
                place = StringDecryptor.decrypt("");
            }
        } else {
            place = StringDecryptor.decrypt("");
        }
        AdsController.INSTANCE.render(place, adContainer, bannerSize);
    }

    @Override
    public void preloadStep(int adRes) {
        AdsController.preload$default(AdsController.INSTANCE, StringDecryptor.decrypt(""), null, adRes, 2, null);
    }

    @Override
    public void showPause(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showDetail(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void showCard(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void showWelcome(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void showProfile(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void closeDetail() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void showClean(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void closeOverlays() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeNotice() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeResult() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeHeader() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public boolean isInterstitialReady() {
        return AdsController.INSTANCE.isReady(StringDecryptor.decrypt(""));
    }

    @Override
    public void showInvite(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void preloadNews() {
        AdsController.preload$default(AdsController.INSTANCE, StringDecryptor.decrypt(""), null, 0, 6, null);
    }

    @Override
    public void closeCharge() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void preloadFeed() {
        AdsController.preload$default(AdsController.INSTANCE, StringDecryptor.decrypt(""), null, 0, 6, null);
    }

    @Override
    public void showBottom(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, true, 0, callbacks, 32, null);
    }

    @Override
    public void showInline(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showBanner(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showSplash(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, true, 0, activityCallbacks, 36, null);
    }

    @Override
    public void showSplash(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void preloadCorner() {
        AdsController.preload$default(AdsController.INSTANCE, StringDecryptor.decrypt(""), null, 0, 6, null);
    }

    @Override
    public void closePopup() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void preloadReward() {
        AdsController.preload$default(AdsController.INSTANCE, StringDecryptor.decrypt(""), null, 0, 6, null);
    }

    @Override
    public void showInterstitial(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void showHome(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showHome(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void showBottom(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showCard(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showLottery(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void closeCoin() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void showWelcome(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void closeSettings() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeStep() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeLaunch() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void showLaunch(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void closeMedal() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeRanking() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeInvite() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void showInvite(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void closeInline() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeList() {
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void showList(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showLevel(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, StringDecryptor.decrypt(""), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showLevel(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, StringDecryptor.decrypt(""), adContainer, true, false, 0, callbacks, 48, null);
    }
}
