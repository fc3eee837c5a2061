/*
 * Sends a broadcast for a given action string that only this app's own receivers can get, and also
 * serves as a receiver whose onReceive does nothing.
 */
package app.database.schema;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionBroadcaster extends BroadcastReceiver {
    public static void sendBroadcast(Context context, String action) {
        // A null context makes the call a no-op, and any failure while sending is swallowed.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
