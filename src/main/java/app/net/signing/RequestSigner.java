package app.net.signing;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okio.ByteString;

// The one request signer: MD5 (hex) of channel + data + secret key; the back end recomputes it with the same key.
public class RequestSigner {
    private static final RequestSigner INSTANCE = new RequestSigner();

    public static RequestSigner getInstance() {
        return INSTANCE;
    }

    public String sign(Context context, String secretKey, String channel, String data) {
        String text = (channel == null ? "" : channel) + (data == null ? "" : data) + (secretKey == null ? "" : secretKey);
        return ByteString.encodeUtf8(text).md5().hex();
    }

    // Header value of a signed account request: the app key and the signature of the body under the account's token
    public static String buildSignedUrl(Context context, String secretKey, String appKey, String token, String body, boolean encode) {
        return appKey + ":" + INSTANCE.sign(context, secretKey, token, body);
    }

    public static Map<String, String> parseCookieHeaders(Headers headers) {
        List<String> cookies = headers.values("Set-Cookie");
        if (cookies.isEmpty()) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String cookie : cookies) {
            String pair = cookie.split(";", 2)[0];
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return map;
    }

    public static Map<String, String> extractSignedParams(Headers headers, String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return parseCookieHeaders(headers);
    }
}
