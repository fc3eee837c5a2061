/*
 * RecyclerView decoration that puts a top gap of dpToPx(10) pixels above every item except the one
 * at adapter position 0, so rows are separated with no space above the first.
 */
package app.promotion.ui;

import analytics.events.UnitUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition returns NO_POSITION (-1) for a view being removed, which is not
        // 0, so such views also get the gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = UnitUtils.dpToPx(10);
        }
    }
}
