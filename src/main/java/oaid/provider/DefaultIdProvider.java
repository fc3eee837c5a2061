/*
 * Base IdProvider whose VAID and AAID are null and whose OAID is ByteUtils' decoding of an empty
 * byte array; subclasses supply isTrackingLimited.
 */
package oaid.provider;

import android.os.Build;

import app.device.util.ByteUtils;
import app.sdk.AppSdk;
import app.device.util.DeviceStore;
import app.info.PrefsManager;
import com.cdandroid.hzshorcts.R;

// Default OAID source: decides whether OAID is supported on this device
public abstract class DefaultIdProvider implements IdProvider {

    /**
     * Shared zero-length array that getOaid decodes on each call.
     */
    public static final byte[] EMPTY_BYTES;

    static {
        EMPTY_BYTES = new byte[0];
    }

    @Override
    public String getVaid() {
        return null;
    }

    @Override
    public String getAaid() {
        return null;
    }

    @Override
    public String getOaid() {
        return ByteUtils.decodeToString(EMPTY_BYTES);
    }

    @Override
    public boolean isSupported() {
        // Support needs Android 8.0 or later; on a special-brand device the stored allow value
        // must also be positive, and with the default of 0 it is not.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        if (DeviceStore.isSpecialBrand()) {
            int s = PrefsManager.getInt(AppSdk.getContext().getString(R.string.oaid_allowed_key), 0L);
            if (s <= 0) return false;
        }
        return true;
    }
}
