/*
 * Runs one request synchronously on the calling thread through a shared OkHttp client and turns
 * the response into an ApiResult.
 */
package app.net;

import android.content.Context;

import java.io.IOException;

import app.net.response.ResponseCallback;
import app.request.RequestHandler;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/** Runs one SDK request on the calling thread and parses its answer. */
public final class AsyncTask2<T> {
    /**
     * One client is shared by all instances, so connections are pooled across requests.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final RequestHandler request;
    private final ResponseCallback<T> parser;

    public AsyncTask2(Context context, RequestHandler request, ResponseCallback<T> parser) {
        this.request = request;
        this.parser = parser;
    }

    public AsyncTask2(Context context, RequestHandler request, ResponseCallback<T> parser, boolean flag, Object extra, String tag) {
        this(context, request, parser);
    }

    public ApiResult<T> execute() {
        // The parser gets the request before the call; parsing runs inside the try, so the
        // response is closed only after it is read.
        parser.setParser(request);
        try (Response response = client.newCall(request.buildRequest()).execute()) {
            return parser.parseResponse(response);
        } catch (IOException e) {
            // Network failures become code -1 with HTTP status 0 and the exception.
            return new ApiResult<>(-1, 0, e);
        }
    }
}
