/*
 * Implements the IAdsChannel bridge by turning each named ad request into a call on the shared
 * AdsController singleton, keyed by a placement string. Most placements are read from string
 * resources through AppSdk's context at call time, while showByType, renderByType and
 * closeOverlays pick theirs through StringDecryptor. Show methods mostly come in pairs: one takes
 * an Activity directly, and the other takes a container view and derives the Activity from its
 * context. Preload, close and readiness calls pass only the placement name. Mediation setup goes
 * through MediationInitializer, and floating window views are delegated to WindowHelper's
 * singleton.
 */
package ads.channel.impl;

import app.core.activity.callback.ActivityCallbacks;
import ads.mediation.config.AdLayoutIds;
import ads.mediation.config.MediationInitializer;
import app.lifecycle.AdsController;
import app.window.WindowHelper;
import app.core.StringDecryptor;
import app.sdk.AppSdk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cdandroid.hzshorcts.R;
import com.weldeza.bridge.ads.IAdsChannel;

/**
 * ARouter registers this class under the route path, so callers can obtain it through the
 * IAdsChannel interface without referencing the class directly; changing the path breaks every
 * lookup that uses the old string.
 */
@Route(path = "/dscofika/AdsChannel")
public final class AdsChannelImpl implements IAdsChannel {

    // The placement a call shows or closes: its name from the settings (ads.xml).
    private static String place(int id) {
        // Resolved on every call through AppSdk's context, with no caching, so each show, close or
        // preload looks the name up again; an id missing from resources would make getString throw
        // Resources.NotFoundException.
        return AppSdk.getContext().getString(id);
    }

    @Override
    public void preloadFullVideo() {
        // Preloads pass the placement, null, and the pair 0, 6; preloadOnce and preloadStep are
        // the only preloads that pass other numbers in those slots, so check them before changing
        // this pattern.
        AdsController.preload$default(AdsController.INSTANCE, place(R.string.ad_place_full_video), null, 0, 6, null);
    }

    @Override
    public void showInterstitial(Activity activity, ActivityCallbacks activityCallbacks) {
        // Activity overloads pass null for the container and true, false, 0 with 52 as the final
        // number; the activity is forwarded as given, so a null activity reaches AdsController
        // unchanged.
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_interstitial), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void closeDialog() {
        // Close passes only the placement name, with no Activity or container, so it must use the
        // same resource id as the matching show or preload call for the two to refer to one
        // placement.
        AdsController.INSTANCE.close(place(R.string.ad_place_dialog));
    }

    @Override
    public void closeBanner() {
        AdsController.INSTANCE.close(place(R.string.ad_place_banner));
    }

    @Override
    public void closeWithdraw() {
        AdsController.INSTANCE.close(place(R.string.ad_place_withdraw));
    }

    @Override
    public void closeDouble() {
        AdsController.INSTANCE.close(place(R.string.ad_place_double));
    }

    @Override
    public void showDetail(Activity activity, ActivityCallbacks activityCallbacks) {
        // Same placement resource as showDetail(ViewGroup) and closeDetail; the three must stay on
        // one id to act on one placement.
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_detail), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showClean(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_clean), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void closeTask() {
        AdsController.INSTANCE.close(place(R.string.ad_place_task));
    }

    @Override
    public void closeGuide() {
        AdsController.INSTANCE.close(place(R.string.ad_place_guide));
    }

    @Override
    public void closeWheel() {
        AdsController.INSTANCE.close(place(R.string.ad_place_wheel));
    }

    @Override
    public void closeGift() {
        AdsController.INSTANCE.close(place(R.string.ad_place_gift));
    }

    @Override
    public void preloadTab() {
        AdsController.preload$default(AdsController.INSTANCE, place(R.string.ad_place_tab), null, 0, 6, null);
    }

    @Override
    public void closeFooter() {
        AdsController.INSTANCE.close(place(R.string.ad_place_footer));
    }

    @Override
    public void showSignIn(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        // Derives the Activity from the container: a null container gives a null context, and a
        // context that is not itself an Activity, such as a ContextThemeWrapper around one, also
        // yields null, because only a direct instanceof check is made.
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // Differs from the Activity overload of showSignIn only in passing the container and 48
        // instead of null and 52; keep those pairs matched when adding a placement.
        AdsController.show$default(companion, activity, place(R.string.ad_place_sign_in), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void closeCalendar() {
        AdsController.INSTANCE.close(place(R.string.ad_place_calendar));
    }

    @Override
    public void preloadUnlock() {
        AdsController.preload$default(AdsController.INSTANCE, place(R.string.ad_place_unlock), null, 0, 6, null);
    }

    @Override
    public void closeToast() {
        AdsController.INSTANCE.close(place(R.string.ad_place_toast));
    }

    @Override
    public void showInline(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // Passes true, true with 32, the same combination as the container overloads of showBanner
        // and showBottom, while showInline(Activity) uses true, false with 52.
        AdsController.show$default(companion, activity, place(R.string.ad_place_inline), adContainer, true, true, 0, callbacks, 32, null);
    }

    @Override
    public void showSignIn(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_sign_in), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void registerActivity(Class<?> cls) {
        // Runs mediation initialization before registering the class with AdsController, so on
        // this path registration always follows initialization; startMediation performs the same
        // init without registering.
        MediationInitializer.INSTANCE.init();
        AdsController.INSTANCE.register(cls);
    }

    @Override
    public void closeEnvelope() {
        AdsController.INSTANCE.close(place(R.string.ad_place_envelope));
    }

    @Override
    public boolean removeWindowView(Activity activity, View view) {
        // Returns whatever WindowHelper's removeView reports; this class adds no checks and keeps
        // no record of shown views.
        return WindowHelper.WindowHelperHolder.INSTANCE.getInstance().removeView(activity, view);
    }

    @Override
    public void preloadSplash() {
        // Splash placement is preloaded here and shown by both showSplash overloads, which pass
        // different flags and final numbers.
        AdsController.preload$default(AdsController.INSTANCE, place(R.string.ad_place_splash), null, 0, 6, null);
    }

    @Override
    public void showStep(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, place(R.string.ad_place_step), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public boolean isRewardReady() {
        // Readiness is asked by placement name only; preloadReward loads the same resource id, so
        // the two must stay on one placement for the check to reflect that preload.
        return AdsController.INSTANCE.isReady(place(R.string.ad_place_reward));
    }

    @Override
    public void startMediation() {
        // Same call as the first step of registerActivity, without registering any class.
        MediationInitializer.INSTANCE.init();
    }

    @Override
    public void showResume(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // The container overload of showResume passes false and 48, while showResume(Activity)
        // passes true and 36; each overload keeps its own combination.
        AdsController.show$default(companion, activity, place(R.string.ad_place_resume), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void closeChest() {
        AdsController.INSTANCE.close(place(R.string.ad_place_chest));
    }

    @Override
    public void preloadGame() {
        AdsController.preload$default(AdsController.INSTANCE, place(R.string.ad_place_game), null, 0, 6, null);
    }

    @Override
    public void preloadMusic() {
        AdsController.preload$default(AdsController.INSTANCE, place(R.string.ad_place_music), null, 0, 6, null);
    }

    @Override
    public void closeExit() {
        AdsController.INSTANCE.close(place(R.string.ad_place_exit));
    }

    @Override
    public void showLottery(Activity activity, ActivityCallbacks activityCallbacks) {
        // Lottery placement is shared by this overload, showLottery(ViewGroup) and closeLottery.
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_lottery), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void preloadNative() {
        AdsController.preload$default(AdsController.INSTANCE, place(R.string.ad_place_native), null, 0, 6, null);
    }

    @Override
    public void closeResume() {
        AdsController.INSTANCE.close(place(R.string.ad_place_resume));
    }

    @Override
    public void closeClean() {
        AdsController.INSTANCE.close(place(R.string.ad_place_clean));
    }

    @Override
    public void closeWeather() {
        AdsController.INSTANCE.close(place(R.string.ad_place_weather));
    }

    @Override
    public void updateSegment() {
        // Forwards to MediationInitializer with no arguments, so any user data for the segment is
        // gathered there, not here.
        MediationInitializer.INSTANCE.updateUserInfoForSegment();
    }

    @Override
    public void showProfile(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_profile), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void closeWelcome() {
        AdsController.INSTANCE.close(place(R.string.ad_place_welcome));
    }

    @Override
    public void preloadBonus() {
        AdsController.preload$default(AdsController.INSTANCE, place(R.string.ad_place_bonus), null, 0, 6, null);
    }

    @Override
    public void closeLottery() {
        AdsController.INSTANCE.close(place(R.string.ad_place_lottery));
    }

    @Override
    public void closeShare() {
        AdsController.INSTANCE.close(place(R.string.ad_place_share));
    }

    @Override
    public void showStep(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_step), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public boolean showWindowView(Context context, Activity activity, View view) {
        // Returns WindowHelper's showView result directly; both context and activity are passed
        // through unchecked.
        return WindowHelper.WindowHelperHolder.INSTANCE.getInstance().showView(context, activity, view);
    }

    @Override
    public void showList(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, place(R.string.ad_place_list), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void showLaunch(Activity activity, ActivityCallbacks activityCallbacks) {
        // Launch, resume and splash Activity overloads pass true, true and 36, while their
        // container overloads pass true, false and 48.
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_launch), null, true, true, 0, activityCallbacks, 36, null);
    }

    @Override
    public void showResume(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_resume), null, true, true, 0, activityCallbacks, 36, null);
    }

    @Override
    public View createBannerView(Context context) {
        // A null context returns null instead of inflating, so callers must handle a null view.
        if (context == null) {
            return null;
        }
        // Inflated with a null root, so the view has no parent and its root layout_ attributes are
        // not applied until the caller attaches it to a container.
        return LayoutInflater.from(context).inflate(AdLayoutIds.bannerLayout, null);
    }

    @Override
    public void showCharge(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_charge), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void preloadOnce() {
        // Passes 1 and 2 where other preloads pass 0 and 6; preloadStep puts its argument in the
        // same slot, so preloadStep(1) sends these same numbers for the step placement.
        AdsController.preload$default(AdsController.INSTANCE, place(R.string.ad_place_once), null, 1, 2, null);
    }

    @Override
    public void showBanner(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // The container overload of showBanner passes true, true and 32, while
        // showBanner(Activity) passes true, false and 52.
        AdsController.show$default(companion, activity, place(R.string.ad_place_banner), adContainer, true, true, 0, callbacks, 32, null);
    }

    // Picks the placement for the given ad type; other types use a fallback placement.
    @Override
    public void showByType(int adRes, boolean useFlash, ViewGroup adContainer, int bannerSize, ActivityCallbacks callbacks) {
        String place;
        // Trace: adRes 0 takes this branch; 2 takes the final else; 3 takes the inner if; any
        // other value, such as 1 or a negative number, falls to the inner else.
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
        // Unlike every other show call in this class, the fourth argument is false, and useFlash
        // and bannerSize come from the caller; the final number is 8 instead of 48 or 52.
        AdsController.show$default(companion, context instanceof Activity ? (Activity) context : null, place, adContainer, false, useFlash, bannerSize, callbacks, 8, null);
    }

    @Override
    public void renderByType(int adRes, ViewGroup adContainer, int bannerSize) {
        String place;
        // Same four-way mapping as showByType, so the two must be changed together or a type would
        // render one placement and show another.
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
        // Rendering takes only the placement, container and banner size, with no Activity or
        // callbacks, so no result is reported back to the caller.
        AdsController.INSTANCE.render(place, adContainer, bannerSize);
    }

    @Override
    public void preloadStep(int adRes) {
        // The caller's adRes goes into the slot where preloadOnce passes 1 and ordinary preloads
        // pass 0, with 2 as the final number.
        AdsController.preload$default(AdsController.INSTANCE, place(R.string.ad_place_step), null, adRes, 2, null);
    }

    @Override
    public void showPause(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_pause), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showDetail(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // Container variant for the detail placement; it follows the same Activity derivation and
        // 48 as the other container overloads.
        AdsController.show$default(companion, activity, place(R.string.ad_place_detail), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void showCard(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, place(R.string.ad_place_card), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void showWelcome(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, place(R.string.ad_place_welcome), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void showProfile(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, place(R.string.ad_place_profile), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void closeDetail() {
        AdsController.INSTANCE.close(place(R.string.ad_place_detail));
    }

    @Override
    public void showClean(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, place(R.string.ad_place_clean), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void closeOverlays() {
        // Three close calls run in sequence and return nothing, so one placement having nothing
        // open is not reported to the caller.
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
        AdsController.INSTANCE.close(StringDecryptor.decrypt(""));
    }

    @Override
    public void closeNotice() {
        AdsController.INSTANCE.close(place(R.string.ad_place_notice));
    }

    @Override
    public void closeResult() {
        AdsController.INSTANCE.close(place(R.string.ad_place_result));
    }

    @Override
    public void closeHeader() {
        AdsController.INSTANCE.close(place(R.string.ad_place_header));
    }

    @Override
    public boolean isInterstitialReady() {
        // Checks the interstitial placement used by both showInterstitial overloads.
        return AdsController.INSTANCE.isReady(place(R.string.ad_place_interstitial));
    }

    @Override
    public void showInvite(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, place(R.string.ad_place_invite), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void preloadNews() {
        AdsController.preload$default(AdsController.INSTANCE, place(R.string.ad_place_news), null, 0, 6, null);
    }

    @Override
    public void closeCharge() {
        AdsController.INSTANCE.close(place(R.string.ad_place_charge));
    }

    @Override
    public void preloadFeed() {
        AdsController.preload$default(AdsController.INSTANCE, place(R.string.ad_place_feed), null, 0, 6, null);
    }

    @Override
    public void showBottom(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // The container overload of showBottom passes true, true and 32, while
        // showBottom(Activity) passes true, false and 52.
        AdsController.show$default(companion, activity, place(R.string.ad_place_bottom), adContainer, true, true, 0, callbacks, 32, null);
    }

    @Override
    public void showInline(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_inline), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showBanner(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_banner), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showSplash(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_splash), null, true, true, 0, activityCallbacks, 36, null);
    }

    @Override
    public void showSplash(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, place(R.string.ad_place_splash), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void preloadCorner() {
        AdsController.preload$default(AdsController.INSTANCE, place(R.string.ad_place_corner), null, 0, 6, null);
    }

    @Override
    public void closePopup() {
        AdsController.INSTANCE.close(place(R.string.ad_place_popup));
    }

    @Override
    public void preloadReward() {
        AdsController.preload$default(AdsController.INSTANCE, place(R.string.ad_place_reward), null, 0, 6, null);
    }

    @Override
    public void showInterstitial(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // Interstitial container variant: if the container's context is not an Activity, a null
        // activity is forwarded with the container.
        AdsController.show$default(companion, activity, place(R.string.ad_place_interstitial), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void showHome(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_home), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showHome(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdsController.show$default(companion, activity, place(R.string.ad_place_home), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void showBottom(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_bottom), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showCard(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_card), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showLottery(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // Container variant of showLottery; the placement id matches showLottery(Activity) and
        // closeLottery.
        AdsController.show$default(companion, activity, place(R.string.ad_place_lottery), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void closeCoin() {
        AdsController.INSTANCE.close(place(R.string.ad_place_coin));
    }

    @Override
    public void showWelcome(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_welcome), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void closeSettings() {
        AdsController.INSTANCE.close(place(R.string.ad_place_settings));
    }

    @Override
    public void closeStep() {
        AdsController.INSTANCE.close(place(R.string.ad_place_step));
    }

    @Override
    public void closeLaunch() {
        AdsController.INSTANCE.close(place(R.string.ad_place_launch));
    }

    @Override
    public void showLaunch(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // The container overload of showLaunch passes false and 48, unlike showLaunch(Activity),
        // which passes true and 36.
        AdsController.show$default(companion, activity, place(R.string.ad_place_launch), adContainer, true, false, 0, callbacks, 48, null);
    }

    @Override
    public void closeMedal() {
        AdsController.INSTANCE.close(place(R.string.ad_place_medal));
    }

    @Override
    public void closeRanking() {
        AdsController.INSTANCE.close(place(R.string.ad_place_ranking));
    }

    @Override
    public void closeInvite() {
        AdsController.INSTANCE.close(place(R.string.ad_place_invite));
    }

    @Override
    public void showInvite(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_invite), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void closeInline() {
        // Closes the inline placement opened by either showInline overload, since close passes
        // only the name.
        AdsController.INSTANCE.close(place(R.string.ad_place_inline));
    }

    @Override
    public void closeList() {
        AdsController.INSTANCE.close(place(R.string.ad_place_list));
    }

    @Override
    public void showList(Activity activity, ActivityCallbacks activityCallbacks) {
        // Activity variant of the list placement; closeList and showList(ViewGroup) use the same
        // resource id.
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_list), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showLevel(Activity activity, ActivityCallbacks activityCallbacks) {
        AdsController.show$default(AdsController.INSTANCE, activity, place(R.string.ad_place_level), null, true, false, 0, activityCallbacks, 52, null);
    }

    @Override
    public void showLevel(ViewGroup adContainer, ActivityCallbacks callbacks) {
        AdsController companion = AdsController.INSTANCE;
        Context context = adContainer != null ? adContainer.getContext() : null;
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // Level placement shown in a container; showLevel(Activity) passes null, 52 and the same
        // flags for this placement.
        AdsController.show$default(companion, activity, place(R.string.ad_place_level), adContainer, true, false, 0, callbacks, 48, null);
    }
}
