package app.res;

public final class StyleResIds {
    public static final int style01 = 2131755090;
    public static final int style02 = 2131755091;
    public static final int style03 = 2131755096;
}
