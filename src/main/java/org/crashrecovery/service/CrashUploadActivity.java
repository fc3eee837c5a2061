package org.crashrecovery.service;

import android.app.Activity;

/** Crash upload screen, started by CrashHandler instead of the upload service in offline mode; it shows nothing. */
public class CrashUploadActivity extends Activity {
}
