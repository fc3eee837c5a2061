package app.sport.health.exercise;

/** Layouts of the sport list. */
public final class LayoutRes2 {
    public static final int sportListLayout = R.layout.fragment_sport_list;
    public static final int sportItem = R.layout.item_sport;
}
