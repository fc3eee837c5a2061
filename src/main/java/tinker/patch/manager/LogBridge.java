/*
 * Adapter that passes each library path reported by NativeLibLoader straight to
 * PatchInitializer.loadNativeLibrary.
 */
package tinker.patch.manager;

import app.patch.loader.PatchInitializer;
import app.device.util.NativeLibLoader;

/**
 * Forwards library events to {@link PatchInitializer}.
 */
public final class LogBridge implements NativeLibLoader.LibLoadListener {

    public LogBridge(PatchManager manager) {
    }

    @Override
    public final void onLibraryEvent(String libPath) {
        PatchInitializer.loadNativeLibrary(libPath);
    }
}
