package app.phrase.ui;

public final class StringRes {

    public static final int stringFallback = 2131755306;

    public static final int stringNicknameFormat = 2131755298;

    public static final int stringLabelA = 2131755305;

    public static final int stringLabelB = 2131755299;

    public static final int stringLabelC = 2131755300;

}
