/*
 * Each call creates a new OkHttpRequest for the given context.
 */
package app.net.http;

import android.content.Context;

import app.net.request.Request2;

public final class HttpClientFactory {
    public static Request2 newClient(Context context) {
        return new OkHttpRequest(context);
    }
}
