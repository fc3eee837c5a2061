package app.resources2;

/**
 * Icons of the withdraw levels.
 */
public final class ResourceIdBlockA {
    public static final int normalIconId = R.drawable.withdraw_level_normal;
    public static final int selectedIconId = R.drawable.withdraw_level_selected;
}
