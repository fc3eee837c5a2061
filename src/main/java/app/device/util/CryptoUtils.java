/*
 * Base64 encoding without line breaks, which passes null through, and DES encryption of UTF-8
 * text, which returns null instead of throwing on any failure.
 */
package app.device.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    public static String encodeBase64(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    // DES/ECB/PKCS5Padding; the key's UTF-8 bytes are cut or zero-padded to DES's 8 bytes
    public static byte[] encryptDes(String text, String key) {
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DES"));
            // PKCS5 always pads, so the output is the next multiple of 8 above the input's UTF-8
            // length: 5 bytes give 8, and 8 give 16.
            return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
