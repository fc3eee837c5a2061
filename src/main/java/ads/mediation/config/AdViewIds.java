/*
 * Exposes generated view resource IDs under named constants so ad code can look up the close
 * controls, text, button, image, footer and root views inside the ad layouts.
 */
package ads.mediation.config;

/**
 * View identifiers referenced from advertisement layouts and logic.
 */
public final class AdViewIds {
    public static final int dialogCloseId = R.id.ivDialogClose;
    public static final int titleId = R.id.title;
    public static final int contentId = R.id.tv_content;
    public static final int buttonId = R.id.bt;
    public static final int imageId = R.id.iv_image;
    public static final int footerId = R.id.footer;
    public static final int closeId = R.id.iv_close;
    public static final int rootId = R.id.root;
}
