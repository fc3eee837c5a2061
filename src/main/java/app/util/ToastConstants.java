package app.util;

public final class ToastConstants {
    public static final int EMPTY_ARRAY[] = new int[]{};

    public static final int GRAVITY_START_CODE = 2;
    public static final int DURATION_LONG_CODE = 5;
    public static final int DURATION_SHORT_CODE = 7;
    public static final int GRAVITY_CENTER_CODE = 8;
    public static final int GRAVITY_TOP_CODE = 6;
    public static final int GRAVITY_END_CODE = 4;
    public static final int GRAVITY_RIGHT_CODE = 0;
    public static final int GRAVITY_LEFT_CODE = 1;
    public static final int GRAVITY_BOTTOM_CODE = 3;

}
