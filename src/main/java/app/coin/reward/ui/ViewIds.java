/*
 * Holds int constants that alias generated resource identifiers, some pointing at drawables and
 * some at view ids, so other code can refer to those resources through these field names instead
 * of through R directly.
 */
package app.coin.reward.ui;

public final class ViewIds {
    /**
     * The field names do not tell the kind of resource: dialogCancelId through keypadBackId and
     * keypadRowId, keypadImageId, keypadCellId and keypadRootId all hold R.drawable ids, so they
     * can only be used where a drawable is expected.
     */
    public static final int dialogCancelId = R.drawable.cancel;
    public static final int firstTabSelected = R.drawable.tab_first_selected;
    public static final int firstTabNormal = R.drawable.tab_first_normal;
    public static final int secondTabSelected = R.drawable.tab_second_selected;
    public static final int secondTabNormal = R.drawable.tab_second_normal;
    public static final int fourthTabSelected = R.drawable.tab_fourth_selected;
    public static final int fourthTabNormal = R.drawable.tab_fourth_normal;
    public static final int dialogTitleId = R.drawable.battery_level_3;
    public static final int dialogBodyId = R.drawable.charging_anim;
    public static final int dialogButtonId = R.drawable.sign_day7_bg;
    public static final int keypadBackId = R.drawable.battery_level_2;
    public static final int keypadRowId = R.drawable.battery_level_5;
    /**
     * keypadIconId, pinIconId, keypadLabelId, keypadGridId, keypadFrameId and keypadViewId are the
     * six R.id view ids here; keypadFrameId is the same imageView9 that KeypadDialog tags and
     * listens to.
     */
    public static final int keypadIconId = R.id.imageView10;
    public static final int pinIconId = R.id.pin;
    public static final int keypadImageId = R.drawable.battery_level_1;
    public static final int keypadLabelId = R.id.label;
    public static final int keypadGridId = R.id.imageView25;
    public static final int keypadCellId = R.drawable.battery_level_4;
    public static final int keypadRootId = R.drawable.coin_fly;
    public static final int keypadFrameId = R.id.imageView9;
    public static final int keypadViewId = R.id.yesContainer;
}
