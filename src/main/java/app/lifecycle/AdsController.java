/*
 * Keeps one ad per placement name in ads and also maps each ad to the activity it was made for
 * through the tracker's activity states. show and preload choose a kind, obtain reuses the stored
 * ad or builds a new one by reflection, and the ad is then configured and loaded. render, isReady
 * and close act only on an ad that is already stored. Ads are pruned when activities are destroyed
 * only after register has installed the tracker callbacks.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.res.Resources;
import android.view.ViewGroup;

import com.cdandroid.hzshorcts.R;

import java.util.Arrays;
import java.util.HashMap;

import ad.reward.base.BannerAd;
import ad.reward.base.BaseRewardAd;
import ad.reward.base.FullVideoAd;
import ad.reward.base.InterstitialAd;
import ad.reward.base.JobConfig;
import ad.reward.base.NativeAd;
import ad.reward.base.RewardVideoAd;
import app.core.activity.callback.ActivityCallbacks;
import app.sdk.AppSdk;
import kotlin.Unit;

// Placement -> ad. The kind of a placement's ad is the one its setting lists it under (splash, interstitial,
// full-screen video); else it follows the call: with a container a banner (flash) or a native ad, without one a
// splash over the activity (flash), a reward video (a listener waits for the reward) or an interstitial.
public final class AdsController {
    public static final AdsController INSTANCE = new AdsController();

    public final HashMap<String, BaseRewardAd> ads = new HashMap<>();
    public final ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();

    public final void register(Class<?> cls) {
        // The tracker is registered only while no activity class is set; later calls just replace
        // the class and the callbacks.
        if (tracker.activityClass == null) tracker.register();
        tracker.setActivityClass(cls);
        tracker.setDestroyedCallback(ad -> {
            // Removing through values() drops only the first entry that maps to this ad.
            ads.values().remove(ad);
            return Unit.INSTANCE;
        });
        tracker.setAllDestroyedCallback(() -> {
            ads.clear();
            return Unit.INSTANCE;
        });
    }

    public final void preload(String place, Activity activity, int adRes) {
        // When no activity is passed, the tracker's current activity is used; with neither,
        // nothing is preloaded.
        Activity host = activity != null ? activity : tracker.getActivity();
        if (host == null) return;
        BaseRewardAd ad = obtain(place, host, kindOf(place, RewardVideoAd.class));
        // setEnabled carries the autoShow value (see show), so a preload loads without showing;
        // render later turns it on.
        ad.setEnabled(false).setPosition(adRes);
        ad.loadAd();
    }

    public static void preload$default(AdsController controller, String place, Activity activity, int adRes, int mask, Object marker) {
        // Each mask bit resets one argument: bit 2 drops the activity and bit 4 sets adRes to 0.
        // For example, mask 6 calls preload(place, null, 0).
        controller.preload(place, (mask & 2) != 0 ? null : activity, (mask & 4) != 0 ? 0 : adRes);
    }

    public final void show(Activity activity, String place, ViewGroup container, boolean autoShow, boolean flash, int bannerSize, ActivityCallbacks callbacks) {
        if (activity == null) return;
        Class<? extends BaseRewardAd> kind;
        // For example, a container with flash false gives NativeAd, and no container, no flash and
        // callbacks given gives RewardVideoAd.
        if (container != null) {
            kind = flash ? BannerAd.class : NativeAd.class;
        } else if (flash) {
            kind = JobConfig.class;
        } else {
            kind = callbacks != null ? RewardVideoAd.class : InterstitialAd.class;
        }
        // The settings arrays override the choice made from the call, so a placement listed as
        // splash becomes JobConfig even when a container is passed.
        kind = kindOf(place, kind);
        // A splash ad without a container is placed in the activity's content view.
        if (kind == JobConfig.class && container == null) container = activity.findViewById(android.R.id.content);
        BaseRewardAd ad = obtain(place, activity, kind);
        ad.setContainer(container).setPosition(bannerSize).setEnabled(autoShow).setListener(callbacks);
        ad.loadAd();
    }

    public static void show$default(AdsController controller, Activity activity, String place, ViewGroup container, boolean autoShow, boolean flash, int bannerSize, ActivityCallbacks callbacks, int mask, Object marker) {
        // Mask bits: 4 sets container to null, 8 sets autoShow to false, 16 sets flash to false,
        // 32 sets bannerSize to 0 and 64 sets callbacks to null. For example, mask 24 with no
        // container yields an interstitial or a reward video that is loaded but not shown.
        controller.show(activity, place, (mask & 4) != 0 ? null : container, (mask & 8) == 0 && autoShow,
                (mask & 16) == 0 && flash, (mask & 32) != 0 ? 0 : bannerSize, (mask & 64) != 0 ? null : callbacks);
    }

    // Shows a placement's ad loaded earlier (show without autoShow) in the container.
    public final void render(String place, ViewGroup container, int bannerSize) {
        BaseRewardAd ad = ads.get(place);
        // An unknown placement or a null container does nothing; the ad keeps its stored kind and
        // activity.
        if (ad == null || container == null) return;
        ad.setContainer(container).setPosition(bannerSize).setEnabled(true);
        ad.loadAd();
    }

    public final boolean isReady(String place) {
        BaseRewardAd ad = ads.get(place);
        return ad != null && ad.isReady();
    }

    public final void close(String place) {
        // The ad is removed from both maps before destroy; an unknown placement is a no-op.
        BaseRewardAd ad = ads.remove(place);
        if (ad == null) return;
        tracker.getActivityStates().values().remove(ad);
        ad.destroy();
    }

    // The kind the settings list the placement under, else the given kind.
    private static Class<? extends BaseRewardAd> kindOf(String place, Class<? extends BaseRewardAd> kind) {
        Resources res = AppSdk.getContext().getResources();
        // The lists are checked in the order splash, interstitial, full video, so a placement
        // listed under several of them takes the first match; the arrays are read again on every
        // call.
        if (Arrays.asList(res.getStringArray(R.array.ad_splash_places)).contains(place)) return JobConfig.class;
        if (Arrays.asList(res.getStringArray(R.array.ad_interstitial_places)).contains(place)) return InterstitialAd.class;
        if (Arrays.asList(res.getStringArray(R.array.ad_full_video_places)).contains(place)) return FullVideoAd.class;
        return kind;
    }

    // The placement's ad, made anew when it is of another kind or was made for another activity.
    private BaseRewardAd obtain(String place, Activity activity, Class<? extends BaseRewardAd> kind) {
        BaseRewardAd ad = ads.get(place);
        // Reuse needs the same class and the same activity instance; otherwise the old ad is
        // closed and destroyed first.
        if (ad == null || ad.getClass() != kind || ad.getActivity() != activity) {
            close(place);
            try {
                // The kind needs an accessible no-argument constructor; any reflective failure is
                // rethrown unchecked.
                ad = kind.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            ad.setActivity(activity).setPlacement(place).setSlotId(place);
            ads.put(place, ad);
            // The activity states keep one ad per activity, so a second placement on the same
            // activity replaces the earlier entry.
            tracker.getActivityStates().put(activity, ad);
        }
        return ad;
    }
}
