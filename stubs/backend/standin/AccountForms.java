// Stand-in for the account server behind the signed-form client (app.net.session.FormBodyFactory). Its form keys
// and JSON keys are blank in this copy, so the forms are read by position (value 0 = the form's code, the last
// value = the request signature, checked with the app's channel and secret key settings) and the answers use blank
// keys: {"":{"":"<user id>"}} for an account, {"":<error code>} for a refusal. Keeps the registered accounts and the
// ids it gave out; a third-party (9), device-code (11), SMS (12) or token (14) login gets the account of the
// credential it carries (value 1), made on its first login.
package backend.standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;

import com.cdandroid.hzshorcts.R;

import app.sdk.AppSdk;

public final class AccountForms {
    public static final int PASSWORD_LOGIN = 1;
    public static final int MOBILE_LOGIN = 3;
    public static final int THIRD_PARTY_LOGIN = 9, CODE_LOGIN = 11, SMS_LOGIN = 12, TOKEN_LOGIN = 14;
    public static final int BAD_SIGNATURE = 1001, NO_ACCOUNT = 1002, WRONG_PASSWORD = 1003;

    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, Integer> userIds = new HashMap<>();

    private AccountForms() {
    }

    public static synchronized void register(String account, String password) {
        passwords.put(account, password);
        userIds.putIfAbsent(account, 10000 + userIds.size() + 1);
    }

    /** The answer to a signed account form, or null when the form is not an account login. */
    public static synchronized String handle(List<String> values) {
        if (values.size() < 2) {
            return null;
        }
        int op;
        try {
            op = Integer.parseInt(values.get(0));
        } catch (NumberFormatException e) {
            return null;
        }
        boolean byCredential = op == THIRD_PARTY_LOGIN || op == CODE_LOGIN || op == SMS_LOGIN || op == TOKEN_LOGIN;
        if (op != PASSWORD_LOGIN && op != MOBILE_LOGIN && !byCredential) {
            return null;
        }
        Context c = AppSdk.getContext();
        if (!md5(c.getString(R.string.analytics_channel_id) + c.getString(R.string.analytics_secret_key))
                .equals(values.get(values.size() - 1))) {
            return "{\"\":" + BAD_SIGNATURE + "}";
        }
        String account = op == PASSWORD_LOGIN ? values.get(3) : values.get(1);
        if (byCredential && !account.isEmpty()) {
            userIds.putIfAbsent(op + ":" + account, 10000 + userIds.size() + 1);
            return "{\"\":{\"\":\"" + userIds.get(op + ":" + account) + "\"}}";
        }
        if (!passwords.containsKey(account)) {
            return "{\"\":" + NO_ACCOUNT + "}";
        }
        if (op == PASSWORD_LOGIN && !passwords.get(account).equals(values.get(4))) {
            return "{\"\":" + WRONG_PASSWORD + "}";
        }
        return "{\"\":{\"\":\"" + userIds.get(account) + "\"}}";
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
