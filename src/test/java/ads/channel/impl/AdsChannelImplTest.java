package ads.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.activity.callback.ActivityCallbacks;
import app.core.ads.mediation.nativeview.ExpressNativeAdView;
import app.lifecycle.AdsController;

@RunWith(RobolectricTestRunner.class)
public class AdsChannelImplTest {
    private final List<String> events = new ArrayList<>();
    private final ActivityCallbacks listener = new ActivityCallbacks() {
        @Override public void onResume() { events.add("loaded"); }
        @Override public void onStop() { events.add("load failed"); }
        @Override public void onStart() { events.add("shown"); }
        @Override public void onEvent(String ecpm, String info) { events.add("reward " + ecpm); }
        @Override public void onDestroy() { events.add("closed"); }
        @Override public void onCreate() { events.add("clicked"); }
    };

    @After
    public void tearDown() {
        GMBaseAd.failLoads = false;
        AdsController.INSTANCE.close("");
    }

    private AdsChannelImpl channel(Activity activity) {
        AdsChannelImpl channel = new AdsChannelImpl();
        channel.registerActivity(activity.getClass());
        return channel;
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void rewardVideoFromScreenRewardsAndIsTracked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel(activity).showStep(activity, listener);
        idle(1);
        assertEquals(Arrays.asList("loaded", "shown", "reward 100", "closed"), events);
        assertNotNull(AdsController.INSTANCE.ads.get("").getCallbacks().requestId);
    }

    @Test
    public void splashFillsItsContainerThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        channel(activity).showSplash(activity, listener);
        idle(1);
        assertEquals(Arrays.asList("loaded", "shown"), events);
        assertEquals(1, content.getChildCount());
        idle(4);
        assertEquals(0, content.getChildCount());
        assertEquals("reward 100", events.get(events.size() - 1));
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
        channel(activity).showStep(container, listener);
        idle(1);
        ExpressNativeAdView adView = (ExpressNativeAdView) container.getChildAt(0);
        assertEquals(1, ExpressNativeAdView.getExpressContainer(adView).getChildCount());
        assertEquals(Arrays.asList("loaded", "shown"), events);
    }

    @Test
    public void failedLoadReachesFailureCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GMBaseAd.failLoads = true;
        channel(activity).showStep(activity, listener);
        idle(1);
        assertEquals(Arrays.asList("load failed"), events);
        assertTrue(!channel(activity).isRewardReady());
    }
}
