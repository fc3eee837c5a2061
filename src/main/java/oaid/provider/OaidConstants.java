/*
 * Holds DEFAULT_KEY, set once in the static initializer from ByteUtils.decodeToString;
 * OaidStore.getSupportCode uses it as the preference key for the stored support code.
 */
package oaid.provider;

import app.device.util.ByteUtils;
import app.core.StringDecryptor;

/**
 * IDs 模块内部常量。
 */
public class OaidConstants {

    public static final String DEFAULT_KEY;

    static {
        StringDecryptor.decrypt("");

        StringDecryptor.decrypt("");

        StringDecryptor.decrypt("");

        DEFAULT_KEY = ByteUtils.decodeToString(new byte[]{});
        byte[] secondBytes = new byte[]{};
        ByteUtils.decodeToString(secondBytes);
        byte[] thirdBytes = new byte[]{};
        ByteUtils.decodeToString(thirdBytes);
    }
}
