/*
 * Builds the id server request: the URL is the configured base URL resolved against "ids", and the
 * body is a JSON object with the caller's source tag, the package name, the Android ID and the
 * OAID from MiitHelper, encoded as UTF-8. buildUrl and buildPayload override CompressedBody's
 * hooks, and getContext returns the context given to the constructor.
 */
package app.ids.core.net;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import org.bun.mittmdid.help.MiitHelper;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiHost;
import app.device.util.DeviceInfo;
import app.request.CompressedBody;
import okhttp3.HttpUrl;

// Asks the id server for this device's ids; the answer is an OaidResponse record (OaidFetchTask.ResponseDecoder)
public class OaidRequest extends CompressedBody {
    private final String source;

    public OaidRequest(Context context, String source) {
        super(context);
        this.source = source;
    }

    @Override
    public String getName() {
        return "ids";
    }

    @Override
    public HttpUrl buildUrl() {
        // resolve works relative to the base path: a base path of /api/ gives /api/ids, while
        // /api, without its trailing slash, gives /ids.
        return HttpUrl.get(ApiHost.INSTANCE.getBaseUrl()).resolve("ids");
    }

    @Override
    protected byte[] buildPayload() {
        try {
            JSONObject json = new JSONObject()
                    .put("source", source)
                    .put("package", getContext().getPackageName())
                    .put("android_id", DeviceInfo.getAndroidId(getContext()))
                    .put("oaid", MiitHelper.getOAID());
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite number, and the keys here are
            // literals with string values, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
