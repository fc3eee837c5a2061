/*
 * Turns an HTTP response into an ApiResult. A non-2xx status gives -2 with the status code, and a
 * body code of 0 returns the batch. Any other body code is passed on, while a missing code or an
 * unreadable body gives -3.
 */
package upload.task;

import android.content.Context;

import org.json.JSONObject;

import app.net.ApiResult;
import app.net.response.ResultHandler;
import okhttp3.Response;

/** Reads the collector's answer to a batch upload: code 0 when it took the batch. */
public class JobConfig extends ResultHandler<ReportBatch> {
    public final Context context;
    public final ReportBatch batch;

    public JobConfig(Context context, ReportBatch batch) {
        this.context = context;
        this.batch = batch;
    }

    @Override
    public ApiResult<ReportBatch> parseResponse(Response response) {
        if (!response.isSuccessful()) {
            return new ApiResult<>(-2, response.code());
        }
        try {
            // For example, {"code":0} yields the batch, {"code":5} yields 5, and {} yields -3.
            int code = new JSONObject(response.body().string()).optInt("code", -3);
            return code == 0 ? new ApiResult<>(batch) : new ApiResult<ReportBatch>(code);
        } catch (Exception e) {
            return new ApiResult<>(-3, response.code(), e);
        }
    }
}
