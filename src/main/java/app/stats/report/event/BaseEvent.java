/*
 * Abstract layer between ReportBase and the concrete event types; it adds no state or behaviour of
 * its own.
 */
package app.stats.report.event;

import android.annotation.SuppressLint;

import app.stats.report.ReportBase;

/**
 =====================================================================
 BaseEvent
 ---------------------------------------------------------------------
 Common base of the event types.

 ================================================================**/
@SuppressLint("LongLogTag")
public abstract class BaseEvent extends ReportBase {


    /**
     * The arguments are passed up unchanged and become eventName, eventMode, immediate and sampled
     * on ReportBase.
     */
    public BaseEvent(String name, int group, boolean direct, boolean sampling) {
        super(name, group, direct, sampling);
    }
}
