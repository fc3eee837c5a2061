/*
 * Item decoration that reads the span count from a GridLayoutManager, or uses 1 for any other
 * manager. It sets the same side and bottom offsets for every item, and only adapter positions in
 * the first row get the edge space on top.
 */
package com.app.module.base.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Spacing of list and grid items: half the horizontal space on each side, the line space below, the edge space above the first row. */
public class BaseItemDecoration extends RecyclerView.ItemDecoration {
    public final int horizontalSpace;
    public final int lineSpace;
    public final int edgeSpace;
    public final boolean lastItemSpace;

    public BaseItemDecoration(int horizontalSpace, int lineSpace, int edgeSpace, boolean lastItemSpace) {
        this.horizontalSpace = horizontalSpace;
        this.lineSpace = lineSpace;
        this.edgeSpace = edgeSpace;
        this.lastItemSpace = lastItemSpace;
    }

    public BaseItemDecoration(int horizontalSpace, int lineSpace, int edgeSpace, boolean lastItemSpace, int mask,
            DefaultConstructorMarker marker) {
        // The mask picks defaults: bit 4 replaces edgeSpace with 0, and bit 8 forces lastItemSpace
        // to true. For example, mask 12 gives an edge of 0 with last-item space on.
        this(horizontalSpace, lineSpace, (mask & 4) != 0 ? 0 : edgeSpace, (mask & 8) != 0 || lastItemSpace);
    }

    public final boolean hasLastItemSpace() {
        return lastItemSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        // Integer halving drops a pixel for odd values: 15 gives 7 on each side, 14 in total.
        outRect.left = horizontalSpace / 2;
        outRect.right = horizontalSpace / 2;
        // With 3 spans, positions 0–2 get edgeSpace on top and position 3 gets 0. NO_POSITION (-1)
        // is also below spanCount and so gets the edge space.
        outRect.top = parent.getChildAdapterPosition(view) < spanCount ? edgeSpace : 0;
        outRect.bottom = lineSpace;
    }
}
