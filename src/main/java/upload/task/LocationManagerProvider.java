/*
 * Packs one ReportBatch into a JSON object and POSTs it to the base URL plus stats_upload_path.
 * The object holds the batch session, the source type, the channel's app key and channel, and the
 * events and logs as arrays of records. The batch session also serves as the request's tag and
 * name.
 */
package upload.task;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.channel.ChannelInfo;
import app.config.ApiHost;
import app.request.RequestHandler;
import com.cdandroid.hzshorcts.R;
import model.event.record.EventRecord;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The upload request of one batch: POST of the records as JSON to the stats collector (URL from settings). */
public class LocationManagerProvider implements RequestHandler {
    public final Context context;
    public final ChannelInfo channel;
    public final ReportBatch batch;
    public final int sourceType;

    public LocationManagerProvider(Context context, ChannelInfo channel, ReportBatch batch, int sourceType) {
        this.context = context;
        this.channel = channel;
        this.batch = batch;
        this.sourceType = sourceType;
    }

    /**
     * The batch session names the request, so two requests for the same batch share one name.
     */
    public String getTag() {
        return batch.session;
    }

    @Override
    public String getName() {
        return getTag();
    }

    @Override
    public Request buildRequest() {
        JSONObject body = new JSONObject();
        try {
            body.put("session", batch.session);
            body.put("type", sourceType);
            body.put("app_key", channel.getAppKey());
            body.put("channel", channel.getChannel());
            body.put("events", toJson(batch.events));
            body.put("logs", toJson(batch.logs));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String url = ApiHost.INSTANCE.getBaseUrl() + context.getString(R.string.stats_upload_path);
        return new Request.Builder().url(url)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
    }

    /**
     * A null list becomes an empty array, so the body always has both the events and the logs key.
     * Each record becomes an object keyed by its field names. A null string field such as MN is
     * left out, because putting null removes the key.
     */
    private static JSONArray toJson(List<EventRecord> records) throws JSONException {
        JSONArray array = new JSONArray();
        if (records == null) {
            return array;
        }
        for (EventRecord r : records) {
            array.put(new JSONObject().put("EN", r.EN).put("MN", r.MN).put("ET", r.ET).put("NT", r.NT)
                    .put("VC", r.VC).put("VN", r.VN).put("CI", r.CI).put("EV", r.EV));
        }
        return array;
    }
}
