package app.stats.report.event;

import android.os.Bundle;

import app.strings.SessionFactory;
import app.stats.util.TimestampCache;
import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

public final class TimedEvent extends BaseEvent {


    public long startTime = -1;
    public int retries = 0;


    public TimedEvent(String name, int sessionMode, boolean instantSend, boolean withSampling) {
        super(name, sessionMode, instantSend, withSampling);
    }


    // Add the stored timestamp (if set) to the bundle, creating the bundle when missing
    public Bundle withTimestamp(Bundle extras) {
        if (extras == null) {
            extras = new Bundle();
        }
        if (startTime >= 0) {
            extras.putLong(AppSdk.getContext().getString(R.string.stats_duration_key), startTime);
        }
        return extras;
    }


    // switch from the default mode to the background mode
    public TimedEvent useBackgroundMode() {

        if (eventMode == SessionFactory.Mode.DEFAULT.ordinal()) {
            eventMode = SessionFactory.Mode.BACKGROUND.ordinal();
        }
        return this;
    }


    // send the event with the given status and the bundle including the stored timestamp
    public TimedEvent sendWith(int status, Bundle bundle) {
        report(status, withTimestamp(bundle), retries, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return this;
    }


    // store the value looked up in the timestamp cache for the given key
    public TimedEvent setTimestamp(String slot) {
        startTime = TimestampCache.elapsedSince(slot);
        return this;
    }


    // record the given key in the timestamp cache
    public TimedEvent logEvent(String memento) {

        TimestampCache.record(memento);
        return this;
    }


}
