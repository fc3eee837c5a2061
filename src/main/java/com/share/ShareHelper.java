/*
 * Builds a plain-text ACTION_SEND intent carrying the share text and wraps it in a chooser titled
 * with the share string, so the user picks the target app each time.
 */
package com.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares the app through the system share chooser.
 */
public final class ShareHelper {
    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.mine_share_text));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.mine_share)));
    }
}
