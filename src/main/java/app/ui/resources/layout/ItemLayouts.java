/*
 * Params fixes an item's width and height at construction. The offsets and both gravities are
 * mutable and stay 0 until set.
 */
package app.ui.resources.layout;

/**
 * Placement of a page's items, by view id.
 */
public final class ItemLayouts {
    public static final class Params {
        public final int width;
        public final int height;
        public int offsetX;
        public int offsetY;
        public int gravity;
        public int anchorGravity;

        public Params(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
