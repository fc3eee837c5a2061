/*
 * ARouter provider contract that exposes the splash, ad, first-launch and privacy flags, a refresh
 * call that returns a boolean, and registration of java.util.Observer listeners.
 */
package com.weldeza.bridge.splash;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Observer;

public interface ISplashChannel extends IProvider {

    boolean isSplashShown();

    boolean isSkipAd();

    boolean isFirstLaunch();

    boolean isPrivacyAgreed();

    boolean isAdLoaded();
    boolean refreshFlags();

    void addStatusObserver(Observer observer);
}
