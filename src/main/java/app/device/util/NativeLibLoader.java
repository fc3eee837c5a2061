package app.device.util;

public final class NativeLibLoader {
    /** Hears about a native library to load. */
    public interface LibLoadListener {
        void onLibraryEvent(String libPath);
    }
}
