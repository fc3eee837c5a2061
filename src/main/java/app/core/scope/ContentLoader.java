package app.core.scope;

import android.widget.FrameLayout;

import analytics.events.ChannelHub;
import app.core.activity.callback.ActivityCallbacks;

/** Shows a native ad in a dialog's container and takes it away when the dialog goes. */
public final class ContentLoader {
    private static final ContentLoader instance = new ContentLoader();
    private FrameLayout container;

    public static ContentLoader getInstance() {
        return instance;
    }

    public void attach(FrameLayout container, ActivityCallbacks callbacks) {
        this.container = container;
        if (container != null) {
            ChannelHub.getAdsChannel().showInline(container, callbacks);
        }
    }

    public void detach() {
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
    }
}
