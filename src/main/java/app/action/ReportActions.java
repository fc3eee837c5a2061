/*
 * Maps the start, stop and connectivity action names onto the platform's screen-on, screen-off and
 * connectivity-change broadcasts.
 */
package app.action;

import android.content.Intent;
import android.net.ConnectivityManager;

/** Broadcasts the stats SDK listens to. */
public class ReportActions {
    public static final String START_ACTION = Intent.ACTION_SCREEN_ON;
    public static final String STOP_ACTION = Intent.ACTION_SCREEN_OFF;
    public static final String CONNECTIVITY_ACTION = ConnectivityManager.CONNECTIVITY_ACTION;
}
