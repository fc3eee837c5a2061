/*
 * Checks in a Robolectric activity that a VideoNativeAdView bound through bindAd with a null
 * second argument is playing its video view again after pause then resume.
 */
package app.core.ads.mediation.nativeview;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoNativeAdViewTest {

    @Test
    public void aPausedVideoPlaysAgainOnResume() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoNativeAdView view = new VideoNativeAdView(host, null, 0);
        view.bindAd(host, null); // its video starts in the media view
        // pause and resume run back to back, with no main-looper idling between them.
        view.pause();
        view.resume();
        assertTrue(view.videoView.isPlaying());
    }
}
