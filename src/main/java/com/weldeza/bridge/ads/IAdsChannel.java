/*
 * Contract of an ARouter provider for ads; it extends IProvider so callers can look it up by
 * route. Many placements come in two overloads, one taking an Activity and one taking a ViewGroup
 * container, and both report through ActivityCallbacks. The remaining members are argument-less
 * preload and close calls, a few boolean queries, and a pair for adding and removing a window
 * view. Nothing here returns a handle to a shown ad, so callers refer to a placement only by which
 * method they call.
 */
package com.weldeza.bridge.ads;

import app.core.activity.callback.ActivityCallbacks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAdsChannel extends IProvider {

    /**
     * Preload calls take no arguments and return nothing. The only readiness answers in this
     * contract come from isRewardReady and isInterstitialReady.
     */
    void preloadFullVideo();

    /**
     * Activity overload; showInterstitial(ViewGroup, ActivityCallbacks) further down is the
     * container form of the same placement.
     */
    void showInterstitial(Activity activity, ActivityCallbacks activityCallbacks);

    /**
     * Close calls take no argument, so each one closes by placement name rather than by a handle
     * from a show call.
     */
    void closeDialog();

    void closeBanner();

    void closeWithdraw();

    void closeDouble();

    void showDetail(Activity activity, ActivityCallbacks activityCallbacks);

    void showClean(Activity activity, ActivityCallbacks activityCallbacks);

    void closeTask();

    void closeGuide();

    void closeWheel();

    void closeGift();

    void preloadTab();

    void closeFooter();

    /**
     * Container form of showSignIn; the Activity form is declared further down.
     */
    void showSignIn(ViewGroup adContainer, ActivityCallbacks callbacks);

    void closeCalendar();

    void preloadUnlock();

    void closeToast();

    void showInline(ViewGroup adContainer, ActivityCallbacks callbacks);

    void showSignIn(Activity activity, ActivityCallbacks activityCallbacks);

    /**
     * Takes a Class, not an instance, so registration can happen before any activity of that type
     * exists.
     */
    void registerActivity(Class<?> cls);

    void closeEnvelope();

    /**
     * Counterpart of showWindowView: both take an Activity and the same View and return a boolean.
     */
    boolean removeWindowView(Activity activity, View view);

    void preloadSplash();

    void showStep(ViewGroup adContainer, ActivityCallbacks callbacks);

    boolean isRewardReady();

    void startMediation();

    void showResume(ViewGroup adContainer, ActivityCallbacks callbacks);

    void closeChest();

    void preloadGame();

    void preloadMusic();

    void closeExit();

    void showLottery(Activity activity, ActivityCallbacks activityCallbacks);

    void preloadNative();

    void closeResume();

    void closeClean();

    void closeWeather();

    void updateSegment();

    void showProfile(Activity activity, ActivityCallbacks activityCallbacks);

    void closeWelcome();

    void preloadBonus();

    void closeLottery();

    void closeShare();

    void showStep(Activity activity, ActivityCallbacks activityCallbacks);

    boolean showWindowView(Context context, Activity activity, View view);

    void showList(ViewGroup adContainer, ActivityCallbacks callbacks);

    void showLaunch(Activity activity, ActivityCallbacks activityCallbacks);

    void showResume(Activity activity, ActivityCallbacks activityCallbacks);

    /**
     * The only method that returns a view. The caller places it, unlike the show methods, which
     * are given a container.
     */
    View createBannerView(Context context);

    void showCharge(Activity activity, ActivityCallbacks activityCallbacks);

    void preloadOnce();

    void showBanner(ViewGroup adContainer, ActivityCallbacks callbacks);

    /**
     * Generic form where the placement comes from adRes rather than from the method name, with a
     * banner size and a flag. renderByType takes the same values without the flag or callbacks.
     */
    void showByType(int adRes, boolean useFlash, ViewGroup adContainer, int bannerSize, ActivityCallbacks callbacks);

    void renderByType(int adRes, ViewGroup adContainer, int bannerSize);

    /**
     * The one preload call that takes a placement value, in the same adRes form used by
     * showByType.
     */
    void preloadStep(int adRes);

    void showPause(Activity activity, ActivityCallbacks activityCallbacks);

    void showDetail(ViewGroup adContainer, ActivityCallbacks callbacks);

    void showCard(ViewGroup adContainer, ActivityCallbacks callbacks);

    void showWelcome(ViewGroup adContainer, ActivityCallbacks callbacks);

    void showProfile(ViewGroup adContainer, ActivityCallbacks callbacks);

    void closeDetail();

    void showClean(ViewGroup adContainer, ActivityCallbacks callbacks);

    void closeOverlays();

    void closeNotice();

    void closeResult();

    void closeHeader();

    boolean isInterstitialReady();

    void showInvite(ViewGroup adContainer, ActivityCallbacks callbacks);

    void preloadNews();

    void closeCharge();

    void preloadFeed();

    void showBottom(ViewGroup adContainer, ActivityCallbacks callbacks);

    void showInline(Activity activity, ActivityCallbacks activityCallbacks);

    void showBanner(Activity activity, ActivityCallbacks activityCallbacks);

    void showSplash(Activity activity, ActivityCallbacks activityCallbacks);

    void showSplash(ViewGroup adContainer, ActivityCallbacks callbacks);

    void preloadCorner();

    void closePopup();

    void preloadReward();

    void showInterstitial(ViewGroup adContainer, ActivityCallbacks callbacks);

    void showHome(Activity activity, ActivityCallbacks activityCallbacks);

    void showHome(ViewGroup adContainer, ActivityCallbacks callbacks);

    void showBottom(Activity activity, ActivityCallbacks activityCallbacks);

    void showCard(Activity activity, ActivityCallbacks activityCallbacks);

    void showLottery(ViewGroup adContainer, ActivityCallbacks callbacks);

    void closeCoin();

    void showWelcome(Activity activity, ActivityCallbacks activityCallbacks);

    void closeSettings();

    void closeStep();

    void closeLaunch();

    void showLaunch(ViewGroup adContainer, ActivityCallbacks callbacks);

    void closeMedal();

    void closeRanking();

    void closeInvite();

    void showInvite(Activity activity, ActivityCallbacks activityCallbacks);

    void closeInline();

    void closeList();

    void showList(Activity activity, ActivityCallbacks activityCallbacks);

    void showLevel(Activity activity, ActivityCallbacks activityCallbacks);

    void showLevel(ViewGroup adContainer, ActivityCallbacks callbacks);
}
