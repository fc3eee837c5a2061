package app.event;

import android.content.Context;
import android.content.Intent;

import app.channel.ChannelInfo;

/** Tells the app's own components that the stats SDK woke up (screen on, network back), with its app key. */
public class ReportTrigger {
    public static void trigger(Context context, ChannelInfo session, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(action, session.getAppKey());
        context.sendBroadcast(intent);
    }
}
