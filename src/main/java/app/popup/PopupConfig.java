package app.popup;

import android.content.Context;

import app.notice.ContentView;
import app.pkginfo.PackageRecord;
import app.store.BaseCacheManager;

/** What the notice manager needs from the app: the download adapter, the notice view, its icon and name. */
public interface PopupConfig {
    BaseCacheManager createAdapter();

    ContentView createView(Context ctx, PackageRecord record);

    int getDisplayType();

    String getName();

    boolean isReady(Context ctx);
}
