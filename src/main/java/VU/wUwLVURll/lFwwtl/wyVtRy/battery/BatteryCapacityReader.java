package VU.wUwLVURll.lFwwtl.wyVtRy.battery;

import app.core.StringDecryptor;

import android.content.Context;
import android.os.BatteryManager;

public class BatteryCapacityReader {

    public static int getBatteryCapacity(Context context) {
        if (context == null) return 0;
        BatteryManager bm = (BatteryManager) context.getSystemService(StringDecryptor.decrypt(""));
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
