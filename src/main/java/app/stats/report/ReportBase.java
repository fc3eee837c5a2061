package app.stats.report;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.sdk.AppSdk;
import app.stats.util.EventDispatcher;

/**
 =====================================================================
 ReportBase
 ---------------------------------------------------------------------
 Holds the properties shared by all reports and forwards a copy of the
 attributes, together with the current time, to the event dispatcher.

 ================================================================**/
@SuppressLint("LongLogTag")
public class ReportBase {

    public String eventName;
    public int eventMode;
    public boolean immediate;
    public boolean sampled;


    public ReportBase(String eventName, int mode, boolean instantSend, boolean withSampling) {
        this.eventName = eventName;
        this.eventMode = mode;
        this.immediate = instantSend;
        this.sampled = withSampling;
    }


    public final void report(int code, Bundle attributes, int count, String label, String category) {

        if (AppSdk.getContext() == null) return;

        // make a copy to avoid side effects
        Bundle sanitized = attributes != null ? (Bundle) attributes.clone() : null;

        // time stamp of the report
        final long now = System.currentTimeMillis();

        // post to worker thread
        EventDispatcher.dispatch(eventName, code, count, label, category, sanitized, now, immediate, sampled, eventMode);
    }


}
