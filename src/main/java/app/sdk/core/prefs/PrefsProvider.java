/*
 * Opens a named preference file in private mode, readable only by the calling app or apps sharing
 * its user id.
 */
package app.sdk.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

// The SDK's private preference files
public class PrefsProvider {
    public static SharedPreferences open(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
