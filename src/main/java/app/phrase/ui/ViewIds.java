/*
 * Holds view ids that are passed to view lookups. The first group are fixed numbers, while the
 * slot, option, banner and title ids come from the generated R class.
 */
package app.phrase.ui;

public final class ViewIds {
    public static final int loadingView = 2131297662;
    public static final int headerView = 2131296645;
    public static final int closeButton = 2131296534;
    public static final int emptyView = 2131297663;
    /**
     * PhraseAdapter binds blankCell0 to blankCell3 to question positions 0 to 3; the declaration
     * order here is not position order.
     */
    public static final int blankCell2 = 2131297817;
    public static final int submitButton = 2131296538;
    public static final int backButton = 2131296535;
    /**
     * answerCell0 to answerCell3 bind the same positions 0 to 3 as the blank cells, so both sets
     * show the same characters.
     */
    public static final int answerCell3 = 2131296689;
    /**
     * avatarView and nicknameView are looked up for both item types, and messageView only for type
     * 1.
     */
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

    /**
     * Four text slots and four image slots, each numbered 0 to 3 like the blank and answer cells.
     */
    public static final int slotText0 = R.id.slotText0;
    public static final int slotText1 = R.id.slotText1;
    public static final int slotText2 = R.id.slotText2;
    public static final int slotText3 = R.id.slotText3;
    public static final int slotImage0 = R.id.slotImage0;
    public static final int slotImage1 = R.id.slotImage1;
    public static final int slotImage2 = R.id.slotImage2;
    public static final int slotImage3 = R.id.slotImage3;
    public static final int optionOneFrame = R.id.optionOneFrame;
    public static final int optionTwoFrame = R.id.optionTwoFrame;
    public static final int optionOneImage = R.id.optionOneImage;
    public static final int optionTwoImage = R.id.optionTwoImage;
    public static final int optionOneText = R.id.optionOneText;
    public static final int optionTwoText = R.id.optionTwoText;
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int titleText = R.id.titleText;
}
