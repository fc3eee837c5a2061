package app.phrase.ui;

public final class ViewIds {
    public static final int loadingView = 2131297662;
    public static final int headerView = 2131296645;
    public static final int closeButton = 2131296534;
    public static final int emptyView = 2131297663;
    public static final int blankCell2 = 2131297817;
    public static final int submitButton = 2131296538;
    public static final int backButton = 2131296535;
    public static final int answerCell3 = 2131296689;
    public static final int avatarView = 2131296657;
    public static final int refreshButton = 2131296537;
    public static final int titleView = 2131297497;
    public static final int answerCell0 = 2131296688;
    public static final int footerView = 2131296646;
    public static final int blankCell0 = 2131297818;
    public static final int messageView = 2131297709;
    public static final int retryButton = 2131297796;
    public static final int blankCell3 = 2131297819;
    public static final int answerCell2 = 2131296686;
    public static final int blankCell1 = 2131297816;
    public static final int answerCell1 = 2131296685;
    public static final int nicknameView = 2131297743;

}
