package ads.mediation.config;

import app.core.StringDecryptor;

/**
 * Encoded bytes of the preference key read in {@link MediationInitializer#updateUserInfoForSegment()}.
 */
public final class KeyBytes {
    public static final byte[] keyBytes;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        keyBytes = new byte[]{69, -11, -44, 84, 68, -108, 20};
    }

    public static byte[] getKeyBytes() {
        return keyBytes;
    }
}
