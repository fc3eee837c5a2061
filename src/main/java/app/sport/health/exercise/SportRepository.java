/*
 * The list is built on the first call and then kept and returned on every later call. It is filled
 * from three parallel resource arrays read by index.
 */
package app.sport.health.exercise;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import app.sdk.AppSdk;

/** The sports of the list, from the app's resources (names, session minutes, energy). */
public final class SportRepository {
    public static final SportRepository INSTANCE = new SportRepository();

    private List<SportItem> sports;

    public List<SportItem> getSports() {
        if (sports == null) {
            Resources res = AppSdk.getContext().getResources();
            String[] titles = res.getStringArray(R.array.sport_titles);
            int[] minutes = res.getIntArray(R.array.sport_minutes);
            int[] energy = res.getIntArray(R.array.sport_energy);
            List<SportItem> list = new ArrayList<>();
            // The loop runs over the titles' length, so the minutes and energy arrays need at
            // least that many entries or indexing throws. Every item gets the same icon.
            for (int i = 0; i < titles.length; i++) {
                list.add(new SportItem(R.drawable.ic_sport, titles[i], minutes[i], energy[i]));
            }
            sports = list;
        }
        return sports;
    }
}
