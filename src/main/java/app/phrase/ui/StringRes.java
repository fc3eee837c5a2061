/*
 * Holds string resource ids; PhraseAdapter reads stringNicknameFormat as a format with one
 * argument. The last four fields take their values from the generated R class; the rest are fixed
 * numbers.
 */
package app.phrase.ui;

public final class StringRes {

    public static final int stringFallback = 2131755306;

    public static final int stringNicknameFormat = 2131755298;

    public static final int stringLabelA = 2131755305;

    public static final int stringLabelB = 2131755299;

    public static final int stringLabelC = 2131755300;

    public static final int networkUnavailable = R.string.phrase_network_unavailable;
    public static final int loadFailed = R.string.phrase_load_failed;
    public static final int wrongAnswer = R.string.phrase_wrong_answer;
    public static final int titleFormat = R.string.phrase_title_format;
}
