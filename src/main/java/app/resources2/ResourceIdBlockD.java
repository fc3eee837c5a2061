/*
 * Copies of view ids from R.id, each under the same name as the id it holds, so reading a field
 * here gives exactly the value R.id gives. The constants are grouped by nothing beyond the file,
 * and no field depends on another.
 */
package app.resources2;

/**
 * View ids of the mine page and its dialogs.
 */
public final class ResourceIdBlockD {
    /**
     * A new view id needs a matching entry in R.id first; otherwise this line does not compile.
     */
    public static final int viewCardId = R.id.viewCardId;
    public static final int viewDividerId = R.id.viewDividerId;
    public static final int viewIconId = R.id.viewIconId;
    public static final int viewToolbarId = R.id.viewToolbarId;
    public static final int viewCheckId = R.id.viewCheckId;
    public static final int viewGridId = R.id.viewGridId;
    public static final int viewHeaderId = R.id.viewHeaderId;
    public static final int viewHintId = R.id.viewHintId;
    public static final int viewInputId = R.id.viewInputId;
    public static final int viewListId = R.id.viewListId;
    public static final int viewMenuId = R.id.viewMenuId;
    public static final int viewPagerId = R.id.viewPagerId;
    public static final int viewRootId = R.id.viewRootId;
    public static final int viewSpinnerId = R.id.viewSpinnerId;
    /**
     * The selected and normal text ids are separate constants, so code can look up either view on
     * its own.
     */
    public static final int viewSelectedTextId = R.id.viewSelectedTextId;
    public static final int viewNormalTextId = R.id.viewNormalTextId;
    public static final int viewFrameId = R.id.viewFrameId;
    public static final int viewDrawerId = R.id.viewDrawerId;
    public static final int viewImageId = R.id.viewImageId;
    public static final int viewSwitchId = R.id.viewSwitchId;
    public static final int viewOverlayId = R.id.viewOverlayId;
    public static final int viewSheetId = R.id.viewSheetId;
    public static final int viewPanelId = R.id.viewPanelId;
    public static final int viewContainerId = R.id.viewContainerId;
    public static final int viewBadgeId = R.id.viewBadgeId;
    public static final int viewFooterId = R.id.viewFooterId;
    public static final int viewTitleId = R.id.viewTitleId;
    public static final int viewProgressId = R.id.viewProgressId;
    public static final int viewLabelId = R.id.viewLabelId;
    public static final int viewSliderId = R.id.viewSliderId;
    public static final int viewTextId = R.id.viewTextId;
    public static final int viewButtonId = R.id.viewButtonId;
    public static final int viewRowId = R.id.viewRowId;
}
