package app.device.util;

import codec.HashEncoder;

public class BytesDecoder {

    public static String decode(byte[] src) {
        if (src != null) {
            return HashEncoder.encode(src).toHexString();
        }
        return null;
    }
}
