/*
 * Adds spacing to RecyclerView items: the last item gets only a 16dp bottom offset, and every
 * other item gets the spacing worked out by BaseItemDecoration from the horizontal and line
 * spacing given to the constructor.
 */
package app.coin.ui;

import analytics.events.UnitUtils;
import com.app.module.base.widget.BaseItemDecoration;
import app.core.StringDecryptor;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class LastItemDecoration extends BaseItemDecoration {

    public LastItemDecoration(int horizontalSpace, int lineSpace) {
        super(horizontalSpace, lineSpace, 0, false, 12, null);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams linearParams = view.getLayoutParams();
        if (linearParams == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        // The cast assumes the view is a direct child of a RecyclerView.
        int pos = ((RecyclerView.LayoutParams) linearParams).getViewLayoutPosition();
        // With an empty adapter lastPos is -1, so no position matches and every item uses the base
        // spacing.
        int lastPos = state.getItemCount() - 1;
        // 最后一项只留底部间距
        if (hasLastItemSpace() && pos == lastPos) {
            // Only the bottom is set; the other sides of outRect keep the values RecyclerView
            // passed in.
            outRect.bottom = UnitUtils.dpToPx(16);
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
