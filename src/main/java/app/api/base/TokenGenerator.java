/*
 * Turns a numeric amount into a URL-safe encrypted token for the request classes built on BaseApi.
 */
package app.api.base;

import kotlin.jvm.internal.Intrinsics;

import app.util.RandomStringUtil;
import app.core.StringDecryptor;

import java.net.URLEncoder;

import app.device.util.CryptoUtils;
import app.device.util.TextHasher;

public abstract class TokenGenerator<T> extends BaseApi<T> {
    // Encrypts the value with a random suffix and returns it URL-encoded, or "" if encoding fails.
    public final String formatAmount(double d) {
        // For d = 12.5 the plaintext is "12.5|" followed by 8 random characters, so the same
        // amount gives a different token each call. This encryption runs outside the try block, so
        // its exceptions are not caught.
        String str = CryptoUtils.encodeBase64(CryptoUtils.encryptDes(d + "|" + RandomStringUtil.randomString(8), TextHasher.getEmptyString()));
        String encoded;
        try {
            encoded = URLEncoder.encode(str, StringDecryptor.decrypt(""));
            // A failed null check here is caught below as well, giving the same empty-string
            // result as an encoding error.
            Intrinsics.checkNotNullExpressionValue(encoded, StringDecryptor.decrypt(""));
        } catch (Exception e) {
            encoded = "";
        }
        return encoded;
    }
}
