package app.res;

public final class LayoutResIds {
    public static final int layout01 = 2131492901;
    public static final int layout02 = 2131492897;
    public static final int layout03 = 2131492900;
    public static final int layout04 = 2131492898;
    public static final int layout05 = 2131493165;
    public static final int layout06 = 2131492899;
    public static final int layout07 = 2131492902;
    public static final int layout08 = 2131493166;
}
