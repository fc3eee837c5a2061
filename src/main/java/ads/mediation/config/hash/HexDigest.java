/*
 * Hashes a string with a digest algorithm whose name is read from a string resource, then renders
 * the digest bytes as lowercase hex with two characters per byte.
 */
package ads.mediation.config.hash;

import com.cdandroid.hzshorcts.R;

import app.sdk.AppSdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HexDigest {

    /**
     * 为一个字符串生成十六进制的消息摘要值
     *
     * @param plaintext 原始字符串
     */
    public static String digestHex(String plaintext) throws NoSuchAlgorithmException {
        // If the device has no provider for the configured algorithm name,
        // NoSuchAlgorithmException reaches the caller.
        MessageDigest alg = MessageDigest.getInstance(AppSdk.getContext().getString(R.string.ad_request_digest));
        // getBytes() encodes using the platform default charset.
        alg.update(plaintext.getBytes());
        byte[] digestBytes = alg.digest();
        return bytesToHex(digestBytes);
    }

    /**
     * 将字节数组转换成十六进制字符串
     *
     * @param digestBytes 摘要字节
     */
    public static String bytesToHex(byte[] digestBytes) {
        // lower-case, two chars per byte
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < digestBytes.length; i++) {

            // Masking turns signed bytes into 0 to 255, so byte -1 gives 255 and prints as "ff".
            int c = digestBytes[i] & 0xff;

            // A padding zero keeps every byte two characters wide, so value 10 prints as "0a" and
            // not as "a".
            if (c < 16)
                buf.append(0);
            buf.append(Integer.toHexString(c));

        }
        return buf.toString();

    }

}
