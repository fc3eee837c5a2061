package app.report.stats;

import android.os.Bundle;

import app.sdk.AppSdk;

// Steps and results of the OAID fetch, sent as SDK events
public class StatsReporter {
    public static void report(String step) {
        AppSdk.sendEvent(step, 0, null);
    }

    public static void reportMode(int mode, String source) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putString("source", source);
        AppSdk.sendEvent("ids_mode", mode, bundle);
    }
}
