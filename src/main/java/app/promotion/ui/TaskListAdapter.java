/*
 * Binds WithdrawItem rows into a list. Each row shows an amount, a progress figure and an action
 * button. convert derives the amount from the item's level, which is in hundredths. It picks the
 * text, icon and button state from isEnabled, and reports enabled rows to the optional callback.
 * It also keeps the action button of the row at adapter position 0, which callers read through
 * getFirstItemView.
 */
package app.promotion.ui;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;

import app.core.StringDecryptor;
import app.resources2.ResourceIdBlockA;
import app.resources2.ResourceIdBlockC;
import app.resources2.ResourceIdBlockD;
import app.resources2.ResourceIdBlockE;
import app.withdraw.WithdrawItem;
import app.task.schedule.WithdrawState;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Arrays;

public final class TaskListAdapter extends BaseQuickAdapter<WithdrawItem, BaseViewHolder> {
    /**
     * Stays null until the row at adapter position 0 is bound; after that it holds that row's
     * action button.
     */
    public View firstItemView;
    public final Function1<Boolean, Unit> onCheckedChange;

    /**
     * Passes mask 1, so the bridge constructor drops the callback and rows bind with no listener.
     */
    public TaskListAdapter() {
        this(null, 1, null);
    }

    /**
     * Registering the check view as a child click id lets BaseQuickAdapter's child-click listener
     * fire for that button.
     */
    public TaskListAdapter(Function1<? super Boolean, Unit> onCheckedChange) {
        super(ResourceIdBlockC.layoutTaskItemId);
        this.onCheckedChange = (Function1<Boolean, Unit>) onCheckedChange;
        addChildClickViewIds(ResourceIdBlockD.viewCheckId);
    }

    // Default-argument bridge: bit 0 of the mask means no callback was given.
    public TaskListAdapter(Function1 onCheckedChange, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : onCheckedChange);
    }

    public final View getFirstItemView() {
        return firstItemView;
    }

    @Override
    public void convert(BaseViewHolder holder, WithdrawItem item) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(item, StringDecryptor.decrypt(""));
        // A level of 250 gives 2.5 and shows "2.5", and 1000 shows "10.0". At 100 or more the
        // value is cut to an int, so 10000 shows "100" and 15050 shows "150".
        double amount = item.getLevel() / 100.0;
        String amountText = String.valueOf(amount);
        String displayAmount = amount >= 100.0 ? String.valueOf((int) amount) : amountText;
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String template = holder.itemView.getContext().getString(ResourceIdBlockE.stringOkId);
        Intrinsics.checkNotNullExpressionValue(template, StringDecryptor.decrypt(""));
        Object[] formatArgs = new Object[1];
        int visible = 0;
        formatArgs[0] = displayAmount;
        String formatted = String.format(template, Arrays.copyOf(formatArgs, 1));
        Intrinsics.checkNotNullExpressionValue(formatted, StringDecryptor.decrypt(""));
        boolean enabled = item.isEnabled();
        // The callback runs with true on every bind of an enabled row, so rebinding that row while
        // scrolling calls it again.
        if (enabled) {
            Function1<Boolean, Unit> callback = onCheckedChange;
            if (callback != null) {
                callback.invoke(true);
            }
        }
        TextView selectedText = (TextView) holder.getViewOrNull(ResourceIdBlockD.viewSelectedTextId);
        if (selectedText != null) {
            // 0 is VISIBLE and 8 is GONE, so the selected and normal texts swap with isEnabled
            // while both hold the same formatted amount.
            selectedText.setVisibility(enabled ? 0 : 8);
            selectedText.setText(formatted);
        }
        TextView normalText = (TextView) holder.getViewOrNull(ResourceIdBlockD.viewNormalTextId);
        if (normalText != null) {
            normalText.setVisibility(enabled ? 8 : visible);
            normalText.setText(formatted);
        }
        ImageView frame = (ImageView) holder.getViewOrNull(ResourceIdBlockD.viewFrameId);
        if (frame != null) {
            frame.setImageResource(enabled ? ResourceIdBlockA.selectedIconId : ResourceIdBlockA.normalIconId);
        }
        // Scales the amount by the shared WithdrawState progress and truncates the result: a level
        // of 250 with a progress of 4 gives 10.
        int progressValue = (int) (item.getLevel() / 100.0 * WithdrawState.instance.getProgress());
        TextView progressText = (TextView) holder.getViewOrNull(ResourceIdBlockD.viewDrawerId);
        if (progressText != null) {
            progressText.setText(String.valueOf(progressValue));
        }
        TextView actionButton = (TextView) holder.getViewOrNull(ResourceIdBlockD.viewCheckId);
        if (actionButton != null) {
            actionButton.setText(holder.itemView.getContext()
                    .getString(enabled ? ResourceIdBlockE.stringPromptId : ResourceIdBlockE.stringActionId));
            // An enabled row gets a disabled button with the prompt text; other rows get a
            // clickable button with the action text.
            actionButton.setEnabled(!enabled);
            // Position is checked at each bind, so the field follows whichever button is currently
            // bound at position 0.
            if (holder.getAdapterPosition() == 0) {
                firstItemView = actionButton;
            }
        }
    }
}
