package analytics.events;

import app.strings.SessionFactory;
import app.stats.report.event.EventBuilder;
import app.core.StringDecryptor;

import android.os.Bundle;

public final class BundleDispatcher {
    public static final BundleDispatcher instance;
    public static final EventBuilder delegate;

    public final void sendResult(int requestCode, Bundle extras) {
        delegate.sendWithExtras(requestCode, extras);
    }

    static {
        instance = new BundleDispatcher();
        delegate = SessionFactory.create(StringDecryptor.decrypt(""));
    }
}
