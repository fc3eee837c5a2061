/*
 * Forwards a request code and Bundle to a single EventBuilder. That builder is created at class
 * load from a session named by a string resource, so AppSdk's context must exist before this class
 * is first used.
 */
package analytics.events;

import app.strings.SessionFactory;
import app.stats.report.event.EventBuilder;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import android.os.Bundle;

public final class BundleDispatcher {
    public static final BundleDispatcher instance;
    public static final EventBuilder delegate;

    public final void sendResult(int requestCode, Bundle extras) {
        delegate.sendWithExtras(requestCode, extras);
    }

    static {
        instance = new BundleDispatcher();
        delegate = SessionFactory.create(AppSdk.getContext().getString(R.string.stats_app_module));
    }
}
