/*
 * Reads one integer from a config table stored as an asset and keeps it in a lazily created,
 * process-wide singleton. The value stays 0 when the asset cannot be read as a buffer.
 */
package app.channel;

import android.content.Context;

import java.nio.ByteBuffer;

import app.assets.AssetLoader;
import app.config.ConfigTable;
import app.device.util.ByteUtils;

public class SettingsHolder {

    public static SettingsHolder instance;

    public static final String configPath = ByteUtils.decodeToString(new byte[]{
    });

    public int value;

    public SettingsHolder(Context context) {
        value = 0;
        ByteBuffer byteBuffer = AssetLoader.readBuffer(context, configPath);
        if (byteBuffer != null) {
            value = ConfigTable
                    .fromBuffer(byteBuffer)
                    .getValue();
        }
    }

    @SuppressWarnings("unused")
    public static int getValue(Context context) {
        return getInstance(context).value;
    }

    /**
     * Double-checked creation: only the context passed on the first call is used to read the
     * asset, and later contexts are ignored.
     */
    public static SettingsHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsHolder.class) {
                if (instance == null) {
                    instance = new SettingsHolder(context);
                }
            }
        }
        return instance;
    }
}
