package app.stats.report.event;

import android.os.Bundle;
import android.text.TextUtils;

import app.strings.SessionFactory;
import app.core.StringDecryptor;
import reporting.engine.ReportExecutor;
import app.report.StatsReporter;

/**
 =====================================================================
 EventBuilder
 ---------------------------------------------------------------------
 Creates simple events and sends them with a code and optional
 attributes.

 ================================================================**/
public class EventBuilder extends BaseEvent {

    public EventBuilder(String name, int sessionMode, boolean instantSend, boolean withSampling) {
        super(name, sessionMode, instantSend, withSampling);
    }


    // create an event with the given name and send flags in the default mode
    public static EventBuilder create(String name, boolean highPriority, boolean withSampling) {

        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }

        return new EventBuilder(name, SessionFactory.Mode.DEFAULT.ordinal(), highPriority, withSampling);
    }


    // create an event with the default name and default flags
    public static EventBuilder createDefault() {
        return create(StringDecryptor.decrypt(""), false, true);
    }


    // create the event with a name and otherwise default values and behaviour
    public static EventBuilder createNamed(String name) {
        return create(name, false, true);
    }


    // send the event with a simple integer result code
    public EventBuilder send(int value) {
        report(value, null, 0, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return this;
    }


    // send the event with an integer result and additional attributes
    public EventBuilder sendWithExtras(int value, Bundle attrs) {
        report(value, attrs, 0, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return this;
    }


    // create a timed event with the same properties
    public TimedEvent toEvent() {
        return new TimedEvent(eventName, eventMode, immediate, sampled);
    }


    /**
     * Hands the value to the reporter on the report executor.
     */
    public void post(final String reason) {

        // Ignore null and empty key
        if (reason == null || "".equals(reason)) return;
        if (StringDecryptor.decrypt("").equals(reason) || StringDecryptor.decrypt("").equals(reason)) return;

        ReportExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                StatsReporter.getInstance().startSession(reason);
            }
        });
    }


}
