/*
 * Tests of AdsChannelImpl against the ad SDK's GMBaseAd, which can be told to fail loads. Each
 * test builds an activity, registers its class with a new channel and shows one kind of ad. It
 * then advances the main looper and compares the ordered labels a recorder has written. The
 * recorder reuses ActivityCallbacks to stand for ad events, mapping each method to a fixed label.
 * AdsController.INSTANCE keeps loaded ads in a map keyed by placement name across tests. A hook
 * run before and after each test therefore closes them all and clears failLoads.
 */
package ads.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.cdandroid.hzshorcts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.mediation.config.MediationInitializer;
import app.chart.HomeActivity2;
import app.chart.SplashActivity;
import app.core.activity.callback.ActivityCallbacks;
import app.core.ads.mediation.nativeview.ExpressNativeAdView;
import app.lifecycle.AdsController;

@RunWith(RobolectricTestRunner.class)
public class AdsChannelImplTest {
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    private final ActivityCallbacks listener = recorder(events);

    /**
     * Each callback appends one fixed label. onEvent adds the ecpm string, so "reward 100" means
     * an ecpm of "100". The info argument is dropped.
     */
    private static ActivityCallbacks recorder(List<String> events) {
        return new ActivityCallbacks() {
            @Override public void onResume() { events.add("loaded"); }
            @Override public void onStop() { events.add("load failed"); }
            @Override public void onStart() { events.add("shown"); }
            @Override public void onEvent(String ecpm, String info) { events.add("reward " + ecpm); }
            @Override public void onDestroy() { events.add("closed"); }
            @Override public void onCreate() { events.add("clicked"); }
        };
    }

    @Before
    @After
    public void forgetTheAds() { // before, too: the controller keeps the ads that earlier test classes loaded
        // failLoads is static and is set by the failure test, so it must not carry into the next
        // test.
        GMBaseAd.failLoads = false;
        // Iterates over a copy of the keys, so close may change the map during the loop.
        new ArrayList<>(AdsController.INSTANCE.ads.keySet()).forEach(AdsController.INSTANCE::close);
    }

    private AdsChannelImpl channel(Activity activity) {
        AdsChannelImpl channel = new AdsChannelImpl();
        // Registers the activity's class with the channel, as the other channel tests do before
        // showing ads.
        channel.registerActivity(activity.getClass());
        return channel;
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aRewardVideoAndABannerAtOnceEachCallBackTheirOwnCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        List<String> bannerEvents = new ArrayList<>();
        AdsChannelImpl channel = channel(activity);
        channel.showBanner(container, recorder(bannerEvents));
        // The banner and the reward video are started on one channel with different recorders. The
        // checks below show that each ad's events reach only its own recorder.
        channel.showStep(activity, listener);
        idle(1);
        // A reward video reports load, show, reward and close, in that order.
        assertEquals(Arrays.asList("loaded", "shown", "reward 100", "closed"), events);
        assertEquals(Arrays.asList("loaded", "shown"), bannerEvents);
        assertEquals(1, container.getChildCount());
        // The step placement's entry in the shared controller, keyed by the ad_place_step string,
        // must carry a request id once shown.
        assertNotNull(AdsController.INSTANCE.ads.get(activity.getString(R.string.ad_place_step)).getCallbacks().requestId);
    }

    @Test
    public void anInterstitialCallShowsAnInterstitialNotARewardVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel(activity).showInterstitial(activity, listener);
        idle(1);
        // No reward label, unlike the reward video started by showStep with an activity.
        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
    }

    @Test
    public void aNormalUserSeesTheSplashAdAndHomeOpensWhenItCloses() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Clicks the agree button in the dialog the splash opens. The splash ad only loads after
        // that.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_button).performClick();
        idle(1);
        ViewGroup box = splash.findViewById(R.id.splash_container);
        assertEquals(1, box.getChildCount()); // the splash ad
        // While the splash ad is up, no next activity has been started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(3); // the ad closes after 3 s, before the splash's own 5 s wait ends
        assertEquals(0, box.getChildCount());
        assertEquals(HomeActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAdSdkStartsWithTheAppIdAndTheLocalConfigOfTheSettings() {
        // Builds the SDK config directly, without any activity.
        GMAdConfig config = MediationInitializer.INSTANCE.buildAdConfig();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ad_app_id), config.appId);
        assertNotNull(config.customLocalConfig);
    }

    @Test
    public void bannerFillsItsContainerAndReportsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        channel(activity).showBanner(container, listener);
        idle(1);
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "shown", "clicked"), events);
    }

    @Test
    public void nativeAdRendersInItsContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // Given a container rather than an activity, showStep renders a native ad into it.
        channel(activity).showStep(container, listener);
        idle(1);
        ExpressNativeAdView adView = (ExpressNativeAdView) container.getChildAt(0);
        // The ad view is the container's first child, and its express container holds the rendered
        // ad.
        assertEquals(1, ExpressNativeAdView.getExpressContainer(adView).getChildCount());
        assertEquals(Arrays.asList("loaded", "shown"), events);
    }

    @Test
    public void failedLoadReachesFailureCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the show, so the load fails at once.
        GMBaseAd.failLoads = true;
        channel(activity).showStep(activity, listener);
        idle(1);
        // Only the failure is recorded: no show, reward or close follows it.
        assertEquals(Arrays.asList("load failed"), events);
        // Checked on a second channel for the same activity: after the failed load it reports no
        // reward ready.
        assertTrue(!channel(activity).isRewardReady());
    }
}
