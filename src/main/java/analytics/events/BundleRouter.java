/*
 * Forwards results the same way as BundleDispatcher, but its EventBuilder's session name comes
 * from StringDecryptor rather than a string resource, so loading this class reads no Android
 * resource.
 */
package analytics.events;

import app.strings.SessionFactory;
import app.stats.report.event.EventBuilder;
import app.core.StringDecryptor;

import android.os.Bundle;

public final class BundleRouter {
    public static final BundleRouter instance;
    public static final EventBuilder delegate;

    public final void sendResult(int requestCode, Bundle extras) {
        delegate.sendWithExtras(requestCode, extras);
    }

    static {
        instance = new BundleRouter();
        delegate = SessionFactory.create(StringDecryptor.decrypt(""));
    }
}
