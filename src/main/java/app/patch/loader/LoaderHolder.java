package app.patch.loader;

import com.tencent.tinker.entry.ApplicationLike;

import app.callback.ResettableFileCallback;
import tinker.patch.manager.PatchManager;

/** Holds the patch loader: asking it to reset starts a new patch check. */
public final class LoaderHolder {
    public static ResettableFileCallback<ApplicationLike> getInstance() {
        return PatchManager.getInstance();
    }
}
