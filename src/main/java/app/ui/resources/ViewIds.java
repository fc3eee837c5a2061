/*
 * Names view ids. container and title copy the app's generated R.id entries, while view01 to
 * view12 get fixed values in a static block.
 */
package app.ui.resources;

public final class ViewIds {
    public static final int container = com.cdandroid.hzshorcts.R.id.container;
    public static final int title = com.cdandroid.hzshorcts.R.id.title;

    public static final int view01;

    public static final int view02;

    public static final int view03;

    public static final int view04;

    public static final int view05;

    public static final int view06;

    public static final int view07;

    public static final int view08;

    public static final int view09;

    public static final int view10;

    public static final int view11;

    public static final int view12;

    static {
        // Assigning the values in a static block keeps them out of compile-time constant folding,
        // so callers read them at run time.
        view01 = 2131296638;
        view02 = 2131296438;
        view03 = 2131296637;
        view04 = 2131296635;
        view05 = 2131297423;
        view06 = 2131296640;
        view07 = 2131296636;
        view08 = 2131297755;
        view09 = 2131296675;
        view10 = 2131296639;
        view11 = 2131296642;
        view12 = 2131296641;
    }
}
