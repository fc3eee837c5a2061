package app.ids.core.net;

import android.text.TextUtils;

// The ids the id server returned for this device (the record's other fields are not kept)
public class OaidResponse {
    public final String oaid, aaid, vaid, deviceId;
    public final long timestamp;
    public final int mode;
    public final boolean supported;

    public OaidResponse(String oaid, String aaid, String vaid, long timestamp, String udid, int mode, String deviceId,
                        boolean supported, String sessionId, String installId, String region, String carrier,
                        String model, String brand, String osVersion, String appVersion, String channel,
                        String locale, String signature) {
        this.oaid = oaid;
        this.aaid = aaid;
        this.vaid = vaid;
        this.timestamp = timestamp;
        this.mode = mode;
        this.deviceId = deviceId;
        this.supported = supported;
    }

    // Ids count as valid when the server marked them supported and sent a device id
    public boolean isValid() {
        return supported && !TextUtils.isEmpty(deviceId);
    }
}
