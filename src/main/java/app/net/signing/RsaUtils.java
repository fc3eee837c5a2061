/*
 * Performs RSA operations with a public key supplied as Base64 X.509 bytes. decryptWithPublicKey
 * turns Base64 ciphertext into a string, and encryptWithPublicKey turns a string into Base64
 * ciphertext. The key algorithm, cipher transformation and charset names come from decrypted
 * constants. A null key returns null at once. Any other failure, such as malformed Base64, a bad
 * key or bad padding, also yields null instead of an exception.
 */
package app.net.signing;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.device.util.CryptoUtils;
import app.core.StringDecryptor;

public class RsaUtils {

    static {
        StringDecryptor.decrypt("");
    }

    /**
     * Decrypting with the public key recovers data that was encrypted with the matching private
     * key.
     */
    public static String decryptWithPublicKey(String encoded, String publicKeyBase64) {
        if (publicKeyBase64 == null) {
            return null;
        }
        try {
            byte[] encryptedData = Base64.decode(encoded, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecryptor.decrypt(""));
            byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] decryptedData = cipher.doFinal(encryptedData);
            // The plaintext bytes are decoded with a charset named by a decrypted constant; an
            // unsupported name throws and the method returns null.
            return new String(decryptedData, StringDecryptor.decrypt(""));
        } catch (Exception e) {
            return null;
        }
    }

    public static String encryptWithPublicKey(String data, String publicKeyBase64) {
        if (publicKeyBase64 == null) {
            return null;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecryptor.decrypt(""));
            byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // getBytes uses the platform default charset. A null data string throws here and the
            // method returns null.
            byte[] encryptedBytes = cipher.doFinal(data.getBytes());
            return CryptoUtils.encodeBase64(encryptedBytes);
        } catch (Exception e) {
            return null;
        }
    }
}
