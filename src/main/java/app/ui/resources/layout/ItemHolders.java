package app.ui.resources.layout;

/**
 * Actions of a page's items, by view id.
 */
public final class ItemHolders {
    public interface Holder {
        void onClick();
    }
}
