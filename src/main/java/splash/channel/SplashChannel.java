/*
 * Exposes splash-related state to callers of ISplashChannel by reading the shared static flags in
 * SplashFlags and the first-launch preference in PrefsHolder. refreshFlags is the only method here
 * that writes those flags. Until it has stored a value, each boolean getter reports false, because
 * a null flag maps to false. Observers added here are registered with SplashNotifier.
 */
package splash.channel;

import app.config.Clock;
import app.resources.PrefsHolder;
import splash.flags.SplashFlags;
import app.ui.agreement.SplashNotifier;
import app.core.StringDecryptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldeza.bridge.splash.ISplashChannel;

import java.util.Observer;

import kotlin.jvm.internal.Intrinsics;

import app.sdk.AppSdk;
import app.device.util.DeviceChecks;

@Route(path = "/dscofiks/SplashChannel")
public final class SplashChannel implements ISplashChannel {

    @Override
    public void init(Context context) {
        // No-op
    }

    @Override
    public boolean isSplashShown() {
        // Reads firstLaunch, which refreshFlags sets to AppSdk.isTestMode(); a null value from
        // before that call maps to false.
        Boolean bool = SplashFlags.instance.getFirstLaunch();
        return bool != null ? bool.booleanValue() : false;
    }

    @Override
    public boolean isAdLoaded() {
        Boolean bool = SplashFlags.instance.getAdsEnabled();
        return bool != null ? bool.booleanValue() : false;
    }

    @Override
    public boolean isSkipAd() {
        Boolean bool = SplashFlags.instance.getColdStart();
        return bool != null ? bool.booleanValue() : false;
    }

    @Override
    public boolean isPrivacyAgreed() {
        // Reads skipSplash, which refreshFlags never writes, so this stays false until
        // setSkipSplash stores true.
        Boolean bool = SplashFlags.instance.getSkipSplash();
        return bool != null ? bool.booleanValue() : false;
    }

    @Override
    public void addStatusObserver(Observer observer) {
        Intrinsics.checkNotNullParameter(observer, StringDecryptor.decrypt("DQ=="));
        SplashNotifier.instance.addObserver(observer);
    }

    @Override
    public boolean isFirstLaunch() {
        return PrefsHolder.prefs.isFirstLaunch();
    }

    // Stores the current check results in SplashFlags.
    @Override
    public boolean refreshFlags() {
        boolean isAdbEnabled = false;
        boolean isSimAbsent = false;
        // The ADB and SIM checks run only in debug; otherwise both stored flags are false.
        // Example: with debug off, test mode on and the clock not ready, firstLaunch is true,
        // coldStart and adsEnabled are false, and the method returns false.
        boolean isDebug = Clock.INSTANCE.isDebug();
        if (isDebug) {
            isAdbEnabled = DeviceChecks.isAdbEnabled();
        }
        if (isDebug) {
            isSimAbsent = DeviceChecks.isSimAbsent();
        }
        SplashFlags.instance.setFirstLaunch(Boolean.valueOf(AppSdk.isTestMode()));
        SplashFlags.instance.setColdStart(Boolean.valueOf(isAdbEnabled));
        SplashFlags.instance.setAdsEnabled(Boolean.valueOf(isSimAbsent));
        return Clock.INSTANCE.isReady() || !AppSdk.isTestMode();
    }
}
