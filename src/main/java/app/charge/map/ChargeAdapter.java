/*
 * Shows one charging station per list row using the item_charge_station layout. For each bound
 * row, six text views are looked up by id: name, address, quantity, price, pay type and parks.
 * Each field of the bean is passed through StringUtils.orPlaceholder before it is shown.
 */
package app.charge.map;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evcharge.module.R;

public final class ChargeAdapter extends BaseQuickAdapter<ChargeMapsBean, BaseViewHolder> {

    public ChargeAdapter() {
        // The null second argument means the adapter starts with no items; data must be supplied
        // later through the BaseQuickAdapter API.
        super(R.layout.item_charge_station, null);
    }

    @Override
    public void convert( BaseViewHolder holder, ChargeMapsBean item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // getViewOrNull returns null when the layout has no view with this id, so a layout without
        // this field skips it instead of failing; the same pattern repeats for all six fields.
        TextView name = ( TextView ) holder.getViewOrNull ( R.id.tv_name );
        if (name != null) {
            // orPlaceholder requires a non-null string, so a bean whose field was set to null
            // fails here.
            name.setText(StringUtils.orPlaceholder(item.name));
        }
        TextView address = ( TextView ) holder.getViewOrNull ( R.id.tv_address );
        if (address != null) {
            address.setText(StringUtils.orPlaceholder(item.address));
        }
        TextView quantity = ( TextView ) holder.getViewOrNull ( R.id.tv_quantity );
        if (quantity != null) {
            quantity.setText(StringUtils.orPlaceholder(item.quantity));
        }
        TextView electricizePrice = ( TextView ) holder.getViewOrNull ( R.id.tv_price );
        if (electricizePrice != null) {
            electricizePrice.setText(StringUtils.orPlaceholder(item.electricizePrice));
        }
        TextView payTypeDesc = ( TextView ) holder.getViewOrNull ( R.id.tv_pay_type );
        if (payTypeDesc != null) {
            payTypeDesc.setText(StringUtils.orPlaceholder(item.payTypeDesc));
        }
        TextView park = ( TextView ) holder.getViewOrNull ( R.id.tv_parks );
        if (park != null) {
            park.setText(StringUtils.orPlaceholder(item.parks));
        }
    }


}
