/*
 * Static copies of nine view ids, eight ordered items and one button, each holding its R.id value
 * unchanged.
 */
package app.core.ui.main;

import com.cdandroid.hzshorcts.R;

public final class Ids {
    public static final int firstItem = R.id.firstItem;
    public static final int secondItem = R.id.secondItem;
    public static final int thirdItem = R.id.thirdItem;
    public static final int fourthItem = R.id.fourthItem;
    public static final int fifthItem = R.id.fifthItem;
    public static final int sixthItem = R.id.sixthItem;
    public static final int seventhItem = R.id.seventhItem;
    public static final int eighthItem = R.id.eighthItem;
    public static final int clickButton = R.id.clickButton;
}
