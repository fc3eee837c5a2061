package app.lib.mine.dialog;

import android.content.Context;
import android.content.Intent;

/**
 * The pop-up cards' action: opens the app with the card's action and extra; tracking is on while a card shows.
 */
public final class ActionTracker {
    public static final ActionTracker INSTANCE = new ActionTracker();
    private boolean tracking;

    public final void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public final void trackAction(Context context, String action, String extra) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(action, extra);
        context.startActivity(intent);
    }
}
