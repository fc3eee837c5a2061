/*
 * Opens the sports page and checks that its list has one row per sport in SportRepository. It then
 * taps the first row's exercise button and checks that ExerciseActivity was started with that
 * sport as a serializable extra under "data".
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.sport.health.exercise.IdRes;
import app.sport.health.exercise.SportItem;
import app.sport.health.exercise.SportRepository;

@RunWith(RobolectricTestRunner.class)
public class SportsActivityTest {

    @Test
    public void theSportsPageListsTheSportsAndATapOpensTheExercise() {
        SportsActivity page = Robolectric.buildActivity(SportsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(IdRes.sportList);
        // Counting through the adapter does not depend on how many rows the RecyclerView has laid
        // out.
        assertEquals(SportRepository.INSTANCE.getSports().size(), list.getAdapter().getItemCount());

        // Only the first child is clicked, so at least one sport and one laid-out row are needed.
        list.getChildAt(0).findViewById(IdRes.exercise).performClick();
        Intent exercise = shadowOf(page).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals(SportRepository.INSTANCE.getSports().get(0).getTitle(), ((SportItem) exercise.getSerializableExtra("data")).getTitle());
    }
}
