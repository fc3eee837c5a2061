/*
 * Reads the current battery charge level as a percentage from BatteryManager's capacity property.
 */
package VU.wUwLVURll.lFwwtl.wyVtRy.battery;


import android.content.Context;
import android.os.BatteryManager;

public class BatteryCapacityReader {

    public static int getBatteryCapacity(Context context) {
        // A missing Context yields 0, which a caller cannot tell apart from a truly empty battery.
        if (context == null) return 0;
        BatteryManager bm = (BatteryManager) context.getSystemService(context.getString(R.string.battery_service_name));
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
