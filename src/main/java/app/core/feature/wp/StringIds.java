/*
 * Six static string resource ids, one title and one description for each of three entries, each
 * copying its R.string value unchanged.
 */
package app.core.feature.wp;

/**
 * Titles and descriptions of the permission manager's entries.
 */
public final class StringIds {
    public static final int firstItemTitle = R.string.permission_first_title;
    public static final int firstItemDesc = R.string.permission_first_desc;
    public static final int secondItemTitle = R.string.permission_second_title;
    public static final int secondItemDesc = R.string.permission_second_desc;
    public static final int thirdItemTitle = R.string.permission_third_title;
    public static final int thirdItemDesc = R.string.permission_third_desc;
}
