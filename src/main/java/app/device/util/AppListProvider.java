/*
 * Collects the IMEIs that TelephonyManager reports for each phone slot.
 */
package app.device.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class AppListProvider {
    // IMEIs of the phone slots; empty without the phone-state permission or a modem
    public static List<String> getImeis(Context context) {
        List<String> imeis = new ArrayList<>();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Loops over getPhoneCount slots and skips null or empty IMEIs, so the list can be
            // shorter than the slot count.
            for (int slot = 0; slot < tm.getPhoneCount(); slot++) {
                String imei = tm.getImei(slot);
                if (imei != null && !imei.isEmpty()) {
                    imeis.add(imei);
                }
            }
        } catch (SecurityException | UnsupportedOperationException e) {
            // IMEIs gathered before the exception stay in the list and are returned.
            return imeis;
        }
        return imeis;
    }
}
