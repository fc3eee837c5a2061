package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import app.device.util.StreamUtils;

/** Reads a whole file of the app's assets. */
public final class AssetLoader {

    /** The asset's bytes, or null when it can't be read. */
    public static ByteBuffer readBuffer(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return ByteBuffer.wrap(StreamUtils.readAll(in));
        } catch (IOException e) {
            return null;
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }
}
