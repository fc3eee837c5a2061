/*
 * Helper routines for building signed analytics requests. addCommonParams is the main path. It
 * adds the app id, version code, device id, a detection flag, an encrypted query string and a
 * value read from ProviderStore to an OkHttp form, then adds a RequestSigner signature over the
 * secret key and channel. buildQueryString fills in default entries, joins all entries as
 * key/value pairs, then DES-encrypts, Base64-encodes and URL-encodes the result. Other helpers
 * choose the channel and device id with fallbacks, test result codes against a configured list,
 * and start activities while swallowing errors.
 */
package app.net.signing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.List;
import java.util.Random;
import java.util.Set;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;
import app.netinfo.NetworkUtils;
import app.netinfo.NetworkUtils.NetworkInterfaceInfo;
import app.device.util.CryptoUtils;
import app.device.util.DetectorBridge;
import app.device.util.DeviceInfo;
import app.device.util.TextHasher;
import app.net.analytics.Analytics;
import app.database.schema.ProviderStore;
import app.core.StringDecryptor;

public class SdkUtils {

    /**
     * Builds a JSON array with one object per network interface, holding its name, its hardware
     * address as lowercase hex and its up flag. An empty list gives an empty array, and any
     * exception gives null.
     */
    public static String buildInfoJson() {
        try {
            JSONArray jsonArray = new JSONArray();
            List<NetworkInterfaceInfo> interfaces = NetworkUtils.getInterfaces();
            if (!interfaces.isEmpty()) {
                int size = interfaces.size();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = new JSONObject();
                    NetworkInterfaceInfo item = interfaces.get(i);
                    String hash = okio.ByteString.of(item.hardwareAddress).hex();
                    jsonObject.put(StringDecryptor.decrypt(""), item.name);
                    jsonObject.put(StringDecryptor.decrypt(""), hash);
                    jsonObject.put(StringDecryptor.decrypt(""), item.up);
                    jsonArray.put(jsonObject);
                }
            }
            return jsonArray.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draws each character at random from the first 62 characters of the nonce_alphabet resource,
     * which must hold at least 62 or charAt throws. Example: length 8 makes 8 independent picks,
     * each an index from 0 to 61.
     */
    public static String randomString(int length) {
        String base = AppSdk.getContext().getString(R.string.nonce_alphabet);
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Starts from the configured channel id. It is replaced by ChannelUtils' stored name only when
     * it is empty or equals the SDK user id, and only if that name is non-empty. A lookup error
     * keeps the configured value.
     */
    public static synchronized String getChannel(Context context) {
        String channel = Analytics.getConfig().getChannelId();
        try {
            if (TextUtils.isEmpty(channel) || TextUtils.equals(channel, AppSdk.getUserId())) {
                String channelName = ChannelUtils.getChannelName(context);
                if (!TextUtils.isEmpty(channelName)) {
                    channel = channelName;
                }
            }
        } catch (Exception e) {
        }
        return channel;
    }

    public static String buildQueryString(Context context, Bundle params) {
        // A null bundle is replaced by a new one. A non-null bundle is filled in place, so the
        // caller's extras also gain any missing default keys.
        Bundle bundle = params;
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Each default is added only when its key is absent, so a value the caller supplied, even
        // a null one, takes precedence.
        if (!bundle.containsKey(context.getString(R.string.query_stored_value_key))) {
            String storedValue = getStoredValue(context);
            bundle.putString(context.getString(R.string.query_stored_value_key), storedValue);
        }
        if (!bundle.containsKey(context.getString(R.string.query_interfaces_key))) {
            String infoJson = buildInfoJson();
            bundle.putString(context.getString(R.string.query_interfaces_key), infoJson);
        }
        if (!bundle.containsKey(context.getString(R.string.query_android_id_key))) {
            String androidId = DeviceInfo.getAndroidId(context);
            bundle.putString(context.getString(R.string.query_android_id_key), androidId);
        }
        StringBuilder builder = new StringBuilder();
        Set<String> keys = bundle.keySet();
        boolean firstParam = true;
        // Entries follow the Bundle's key set order, which is not sorted. Empty keys are skipped,
        // and values are read with getString, so a non-string value appears as null.
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                String value = bundle.getString(key);
                // The pair separator goes before every pair except the first. Two entries
                // therefore give key1, value separator, value1, pair separator, key2, value
                // separator, value2.
                if (!firstParam) {
                    builder.append(context.getString(R.string.query_pair_separator));
                } else {
                    firstParam = false;
                }
                builder.append(key);
                builder.append(context.getString(R.string.query_value_separator));
                builder.append(value);
            }
        }
        String key = TextHasher.getEmptyString();
        // Encrypts the joined text with DES under the key from TextHasher, Base64-encodes it, then
        // URL-encodes it in the charset named by http_charset so it fits in a form value.
        String encrypted = CryptoUtils.encodeBase64(CryptoUtils.encryptDes(builder.toString(), key));
        try {
            return URLEncoder.encode(encrypted, context.getString(R.string.http_charset));
        } catch (Exception e) {
            // An unsupported charset name yields an empty string instead of a partial value.
            return "";
        }
    }

    /**
     * A null builder returns null before any config is read. Parameter names are decrypted
     * constants, and the same builder is returned after it is filled.
     */
    public static FormBody.Builder addCommonParams(Context context, FormBody.Builder builder) {
        if (builder == null) {
            return null;
        }
        String tag = Analytics.getConfig().getAppId();
        builder.add(StringDecryptor.decrypt(""), tag);
        String versionCode = String.valueOf(Analytics.getConfig().getVersionCode());
        builder.add(StringDecryptor.decrypt(""), versionCode);
        String deviceId = getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            builder.add(StringDecryptor.decrypt(""), deviceId);
        }
        // The detection flag and the query-string block are each wrapped so that any Throwable
        // only leaves those fields out, and the request is still signed.
        try {
            String isDetected = String.valueOf(DetectorBridge.isDetected(context) ? 1 : 0);
            builder.add(StringDecryptor.decrypt(""), isDetected);
        } catch (Throwable ignore) {
        }
        try {
            if (Analytics.getConfig() != null) {
                Bundle extras = Analytics.getConfig().getExtras();
                String queryString = buildQueryString(context, extras);
                builder.add(StringDecryptor.decrypt(""), queryString);
            }
            String regionValue = ProviderStore.queryValue(context, StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(regionValue)) {
                builder.add(StringDecryptor.decrypt(""), regionValue);
            }
        } catch (Throwable ignoreError) {

        }
        // The signature is computed last, over the secret key and resolved channel with an empty
        // fourth argument. This step is not wrapped in a try block.
        String secretKey = Analytics.getConfig().getSecretKey();
        String channelId = getChannel(context);
        String signature = RequestSigner.getInstance().sign(context, secretKey, channelId, "");
        builder.add(StringDecryptor.decrypt(""), signature);
        return builder;
    }

    /**
     * Closes a cursor if there is one and ignores any Throwable, so cleanup code can call it
     * without needing its own try block.
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            cursor.close();
        } catch (Throwable e) {
        }
    }

    /**
     * Reads the device id from the Analytics config. If that throws, it calls a static method
     * named by decrypted constants, passing the context as its only argument. A reflection failure
     * leaves null.
     */
    public static synchronized String getDeviceId(Context context) {
        String deviceId = null;
        try {
            deviceId = Analytics.getConfig().readDeviceId();
        } catch (Exception error) {
            // Fall back to a static lookup by reflection
            String className = StringDecryptor.decrypt("");
            String methodName = StringDecryptor.decrypt("");
            Class[] paramTypes = {Context.class};
            try {
                Object[] args = {context};
                deviceId = (String) ReflectionUtils.invokeStaticMethod(className, methodName, paramTypes, args);
            } catch (Exception e) {
            }
        }
        return deviceId;
    }

    /**
     * Returns false when the config or its list is null. Example: for the list {200, 404}, code
     * 404 returns true and 500 returns false, while the list {-4900} returns true for both.
     */
    public static boolean isKnownCode(int code) {
        if (Analytics.getConfig() == null) {
            return false;
        }
        int[] knownCodes = Analytics.getConfig().getKnownCodes();
        if (knownCodes == null) {
            return false;
        }
        for (int knownCode : knownCodes) {
            // -4900 matches every code
            if (knownCode == -4900) {
                return true;
            }
            if (knownCode == code) {
                return true;
            }
        }
        return false;
    }

    public static String getStoredValue(Context context) {
        // Reads one string from a preferences file named after the package plus a decrypted
        // suffix, in private mode 0, and returns an empty string when the entry is missing.
        return context.getSharedPreferences(context.getPackageName() + StringDecryptor.decrypt(""), 0).getString(StringDecryptor.decrypt(""), "");
    }

    @Deprecated
    public static void startActivity(Context context, Intent intent) {
        // Swallows start failures.
        startActivity(context, intent, false);
    }

    @Deprecated
    public static void startActivity(Context context, Intent intent, boolean throwOnError) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            // A context that is not an Activity must use FLAG_ACTIVITY_NEW_TASK, value 268435456,
            // to start an activity, or Android throws.
            intent.addFlags(268435456);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            if (!throwOnError) {
                return;
            }
            throw e;
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        // Swallows start failures.
        startActivityForResult(activity, intent, requestCode, false);
    }

    /**
     * Needs an Activity to receive the result, so no new-task flag is added. Null arguments and
     * failures are handled as in startActivity.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, boolean throwOnError) {
        if (activity == null || intent == null) {
            return;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            if (!throwOnError) {
                return;
            }
            throw e;
        }
    }
}
