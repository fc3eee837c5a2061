package app.chart;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.sport.health.exercise.IdRes;
import app.sport.health.exercise.SportItem;
import app.ui.activity.SecureActivity;

/** One sport of the list (extra "data"): its icon, its name, and how long it lasts and what it uses. */
public final class ExerciseActivity extends SecureActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        SportItem item = (SportItem) getIntent().getSerializableExtra("data");
        ((ImageView) findViewById(IdRes.icon)).setImageResource(item.getIcon());
        ((TextView) findViewById(IdRes.title)).setText(item.getTitle());
        ((TextView) findViewById(IdRes.description)).setText(getString(R.string.sport_session, item.getMinutes(), item.getEnergy()));
    }
}
