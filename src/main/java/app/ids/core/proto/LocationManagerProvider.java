/*
 * Accessors for the id record table. Each getter looks up its field's vtable entry and returns a
 * default when the field was not written: null for strings, 0 for the timestamp, -1 for mode and
 * false for supported.
 */
package app.ids.core.proto;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

// FlatBuffers table of the ids the server returns; fields in slot order 0..18
public final class LocationManagerProvider extends Table {
    public LocationManagerProvider __assign(int i, ByteBuffer bb) {
        __reset(i, bb);
        return this;
    }

    private String string(int slot) {
        // The vtable entry for slot n sits at byte 4 + 2n, so slot 6 (device id) is at 16;
        // __offset returns 0 when the field is absent.
        int o = __offset(4 + 2 * slot);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String getOaid() { return string(0); }

    public String getAaid() { return string(1); }

    public String getVaid() { return string(2); }

    public long getTimestamp() {
        // Offset 10 is slot 3, between vaid (slot 2) and udid (slot 4); likewise offset 14 is slot
        // 5 (mode) and offset 18 is slot 7 (supported).
        int o = __offset(10);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public String getUdid() { return string(4); }

    public int getMode() {
        int o = __offset(14);
        return o != 0 ? bb.getInt(o + bb_pos) : -1;
    }

    public String getDeviceId() { return string(6); }

    public boolean isSupported() {
        int o = __offset(18);
        // Any nonzero byte reads as true.
        return o != 0 && bb.get(o + bb_pos) != 0;
    }

    public String getSessionId() { return string(8); }

    public String getInstallId() { return string(9); }

    public String getRegion() { return string(10); }

    public String getCarrier() { return string(11); }

    public String getModel() { return string(12); }

    public String getBrand() { return string(13); }

    public String getOsVersion() { return string(14); }

    public String getAppVersion() { return string(15); }

    public String getChannel() { return string(16); }

    public String getLocale() { return string(17); }

    public String getSignature() { return string(18); }
}
