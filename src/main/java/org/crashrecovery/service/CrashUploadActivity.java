package org.crashrecovery.service;

import android.app.Activity;

/** Crash upload screen, started by CrashHandler in offline mode. Its screen is still open (crash issue). */
public class CrashUploadActivity extends Activity {
}
