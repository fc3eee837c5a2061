/*
 * Base for JSON response parsers: load checks the status field of the JSON envelope and passes the
 * unchanged body to the subclass's parseBody only when that status is 0 or missing.
 */
package app.net.http;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.StringDecryptor;
import app.net.analytics.Analytics;
import app.net.request.Loader;

public abstract class ResponseParser<T> implements Loader<T> {

    public Context context;
    public JSONObject json;
    public int code;
    public String message;

    public ResponseParser(Context context) {
        this.context = context.getApplicationContext();
    }


    @Override
    public T load(boolean cancel, String body) throws ApiException {
        // Null or empty bodies fail with -4115 before any JSON parsing.
        if (body == null || body.isEmpty()) {
            throw new ApiException(-4115, StringDecryptor.decrypt(""));
        }
        try {
            json = new JSONObject(body);
            // A missing status field yields -4112, which is then treated like success.
            code = json.optInt(StringDecryptor.decrypt(""), -4112);
            message = json.optString(StringDecryptor.decrypt(""));
            // For example, status 5 notifies the global error handler and then throws
            // ApiException(5, message); that exception is not a JSONException, so the catch below
            // lets it through.
            if (code != 0 && code != -4112) {
                if (Analytics.getErrorHandler() != null) {
                    Analytics.getErrorHandler().onError(context, code, message);
                }
                throw new ApiException(code, message);
            }
        } catch (JSONException e) {
            // Malformed JSON maps to -4115 with an empty message.
            throw new ApiException(-4115, "");
        }
        return parseBody(body);
    }


    public abstract T parseBody(String body) throws ApiException;
}
