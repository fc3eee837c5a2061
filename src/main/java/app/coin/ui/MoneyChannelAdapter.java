/*
 * Binds task schedule entries into list rows that show a start hour and a status icon. Each new
 * view holder has its icon resized to a screen-proportional size once, at creation, so binding
 * never recomputes the size. During binding, the icon and text color are chosen from the wait
 * seconds and the double flag.
 */
package app.coin.ui;

import app.screen.ScreenUtils;
import app.task.schedule.TaskSchedule;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class MoneyChannelAdapter extends BaseQuickAdapter<TaskSchedule, BaseViewHolder> {

    public MoneyChannelAdapter() {
        // Every row inflates the header layout id; no other view types are registered.
        super(LayoutIds.layoutHeader);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, TaskSchedule taskSchedule) {
        ImageView imageView = baseViewHolder.getView(ViewIds.iconView);
        TextView textView = baseViewHolder.getView(ViewIds.titleView);
        baseViewHolder.setText(ViewIds.titleView, taskSchedule.getStartHour());

        boolean isDouble = taskSchedule.isDoubleFlag();
        // Zero wait: the icon reflects the double flag and the text gets the normal color. Any
        // nonzero wait uses the highlight color, with the up icon for positive values and the down
        // icon for negative ones.
        if (taskSchedule.getWaitSeconds() == 0) {
            imageView.setImageResource(isDouble ? DrawableIds.iconChecked : DrawableIds.iconUnchecked);
            textView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.normalColor));
        } else {
           imageView.setImageResource(taskSchedule.getWaitSeconds() > 0 ? DrawableIds.iconUp : DrawableIds.iconDown);
           textView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.highlightColor));
        }
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        // Resizing here, rather than in convert, runs once per holder instead of on every rebind.
        resizeIcon(holder);
        return holder;
    }

    public final void resizeIcon(BaseViewHolder baseViewHolder) {
        ImageView iconView = baseViewHolder.getView(ViewIds.iconView);
        float scaleFactor = 0.186f; // Scale the width to 18.6% of the screen
        float desiredWidth = ScreenUtils.INSTANCE.getScreenWidth(getContext()) * scaleFactor;
        double picAspectRatio = 0.8375; // width / height
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        layoutParams.width = (int) desiredWidth;
        // Example: on a screen 1080 px wide, the width is 1080 × 0.186 = 200.88, cast to 200. The
        // height is 200.88 / 0.8375 ≈ 239.86, cast to 239; both casts truncate toward zero.
        layoutParams.height = (int) (desiredWidth / picAspectRatio);
        iconView.setLayoutParams(layoutParams);
    }
}
