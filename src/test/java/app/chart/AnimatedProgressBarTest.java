/*
 * Starts an AnimatedProgressBar fill twice in a row, each over 1000 ms. It then checks that only
 * one completion callback runs and that the progress ends at 100.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.time.Duration;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimatedProgressBarTest {

    @Test
    public void aFillStartedAgainReportsOnlyTheFillThatReachesTheEnd() {
        AnimatedProgressBar bar = new AnimatedProgressBar(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), null);
        // A one-element array, because the lambdas can only capture effectively final locals.
        int[] filled = {0};
        bar.startAnimation(1000L, () -> { filled[0]++; return Unit.INSTANCE; });
        bar.startAnimation(1000L, () -> { filled[0]++; return Unit.INSTANCE; }); // started again before it fills: the first is cancelled
        // Two seconds of looper time is longer than the 1000 ms fill, so the remaining animation
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, filled[0]);
        // animatedProgress is read directly and must have reached the end value of 100.
        assertEquals(100, bar.animatedProgress);
    }
}
