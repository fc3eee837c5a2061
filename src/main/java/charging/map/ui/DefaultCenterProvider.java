/*
 * Supplies the default map center as a new {latitude, longitude} array, read lazily by
 * ChargeMapFragment for the start view and for missing station coordinates.
 */
package charging.map.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultCenterProvider extends Lambda<double[]> implements Function0<double[]> {
    public static final DefaultCenterProvider INSTANCE = new DefaultCenterProvider();
    public DefaultCenterProvider() { super(0); }
    @Override
    public double[] invoke() {
        return new double[]{39.963175, 116.400244};
    }
}
