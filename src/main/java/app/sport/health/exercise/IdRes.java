/*
 * Copies of the sport screen's view ids; icon, title, description and exercise hold the
 * sport_-prefixed ids, not ids of those plain names.
 */
package app.sport.health.exercise;

/** Views of the sport list and its items. */
public final class IdRes {
    public static final int sportImage = R.id.sport_image;
    public static final int sportList = R.id.sport_list;
    public static final int icon = R.id.sport_icon;
    public static final int title = R.id.sport_title;
    public static final int description = R.id.sport_description;
    public static final int exercise = R.id.sport_exercise;
}
