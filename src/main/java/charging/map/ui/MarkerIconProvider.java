/*
 * Loads the ic_charge_marker drawable as a Baidu map bitmap descriptor; ChargeMapFragment wraps it
 * in a lazy value so every station marker reuses one descriptor.
 */
package charging.map.ui;

import com.baidu.mapapi.map.BitmapDescriptorFactory;

import core.charge.map.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MarkerIconProvider extends Lambda implements Function0 {
    public static final MarkerIconProvider INSTANCE = new MarkerIconProvider();
    public MarkerIconProvider() { super(0); }
    @Override
    public Object invoke() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_charge_marker);
    }
}
