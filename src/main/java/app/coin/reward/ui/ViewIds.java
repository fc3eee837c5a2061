package app.coin.reward.ui;

public final class ViewIds {
    public static final int dialogCancelId = R.id.cancel;
    public static final int dialogTitleId = R.id.content;
    public static final int dialogBodyId = R.id.bottomTextView;
    public static final int dialogButtonId = R.id.yesBtn;
    public static final int keypadBackId = R.id.back;
    public static final int keypadRowId = R.id.bottomContainer;
    public static final int keypadIconId = R.id.imageView10;
    public static final int pinIconId = R.id.pin;
    public static final int keypadImageId = R.id.bgImg;
    public static final int keypadLabelId = R.id.label;
    public static final int keypadGridId = R.id.imageView25;
    public static final int keypadCellId = R.id.cl2;
    public static final int keypadRootId = R.id.mainContainer;
    public static final int keypadFrameId = R.id.imageView9;
    public static final int keypadViewId = R.id.yesContainer;
}
