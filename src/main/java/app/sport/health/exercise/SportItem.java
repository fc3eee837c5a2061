package app.sport.health.exercise;

import java.io.Serializable;

/** A sport of the list: its icon, its name, how long one session lasts (minutes) and the energy it uses (kcal). */
public final class SportItem implements Serializable {
    private final int icon;
    private final String title;
    private final int minutes;
    private final int energy;

    public SportItem(int icon, String title, int minutes, int energy) {
        this.icon = icon;
        this.title = title;
        this.minutes = minutes;
        this.energy = energy;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getEnergy() {
        return energy;
    }
}
