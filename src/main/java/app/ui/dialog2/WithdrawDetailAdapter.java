/*
 * Binds withdrawal records into list rows. Each row gets the creation time, formatted with a date
 * pattern from resources, and the amount, converted and placed into a string template.
 */
package app.ui.dialog2;

import kotlin.jvm.internal.StringCompanionObject;

import app.core.StringDecryptor;
import app.resources2.ResourceIdBlockC;
import app.resources2.ResourceIdBlockD;
import app.resources2.ResourceIdBlockE;
import app.util.date.DateUtils;

import android.widget.TextView;

import com.cdandroid.hzshorcts.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldeza.stepcount.mine.withdraw.entity.WithdrawDetailItem;

import java.util.Arrays;

/**
 * Description:
 * 提现详情列表
 */
public final class WithdrawDetailAdapter extends BaseQuickAdapter<WithdrawDetailItem, BaseViewHolder> {
    public WithdrawDetailAdapter() {
        // Row layout id for the base adapter, which inflates it per item and then calls convert.
        super(ResourceIdBlockC.layoutDialogId);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, WithdrawDetailItem withdrawDetailItem) {
        // getViewOrNull yields null when the row lacks the id, so each field is filled only if its
        // view exists.
        TextView timeView = baseViewHolder.getViewOrNull(ResourceIdBlockD.viewSliderId);
        if (timeView != null) {
            timeView.setText(DateUtils.formatMillis(withdrawDetailItem.getCreateTimestamp(),
                    timeView.getContext().getString(R.string.date_time_format)));
        }
        TextView amountView = baseViewHolder.getViewOrNull(ResourceIdBlockD.viewTextId);
        if (amountView != null) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String template = baseViewHolder.itemView.getContext().getString(ResourceIdBlockE.stringTitleId);
            // The amount is divided by 100.0 before formatting, so 150 becomes "1.5" and 1000
            // becomes "10.0". That text fills the template's one argument.
            Object[] args = {String.valueOf(withdrawDetailItem.getAmount() / 100.0)};
            String amountText = String.format(template, Arrays.copyOf((Object[]) args, 1));
            amountView.setText(amountText);
        }
    }
}
