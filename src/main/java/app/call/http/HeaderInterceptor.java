package app.call.http;

import app.core.StringDecryptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder newBuilder = request.newBuilder();
        newBuilder.header(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        return chain.proceed(newBuilder.build());
    }
}
