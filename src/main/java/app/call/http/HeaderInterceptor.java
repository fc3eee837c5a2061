/*
 * OkHttp interceptor that adds one header to every request passing through it before sending it
 * on.
 */
package app.call.http;

import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder newBuilder = request.newBuilder();
        // The header name comes from a string resource and the value from StringDecryptor;
        // header() replaces any earlier value under that name.
        newBuilder.header(AppSdk.getContext().getString(R.string.client_header_name), StringDecryptor.decrypt(""));
        return chain.proceed(newBuilder.build());
    }
}
