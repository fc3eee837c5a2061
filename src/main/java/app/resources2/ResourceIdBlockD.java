package app.resources2;

/**
 * View ids of the mine page and its dialogs.
 */
public final class ResourceIdBlockD {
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
    public static final int viewSelectedTextId = R.id.viewSelectedTextId;
    public static final int viewNormalTextId = R.id.viewNormalTextId;
    public static final int viewFrameId = R.id.viewFrameId;
    public static final int viewDrawerId = R.id.viewDrawerId;
}
