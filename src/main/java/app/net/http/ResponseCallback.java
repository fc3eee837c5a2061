/*
 * Receives OkHttp's asynchronous result for one call and hands it to the owner's listener on the
 * main thread. It calls the listener directly when it is already on that thread, and otherwise
 * posts SuccessRunnable or FailureRunnable through a main-looper Handler that it creates on first
 * use. The decoded text is kept in body for SuccessRunnable to read, and each outcome is also sent
 * to analytics with the request URL.
 */
package app.net.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.Charset;

import app.core.StringDecryptor;
import app.net.analytics.Analytics;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseCallback implements Callback {

    public String body;
    public final OkHttpRequest owner;

    public ResponseCallback(OkHttpRequest owner) {
        this.owner = owner;
        body = null;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp normally calls back on its own worker threads, so posting through the handler is
        // the usual path.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (owner.config.callback != null) {
                owner.config.callback.onError(-4113, e.getMessage());
                owner.config.callback.onFinish();
            }
        } else {
            if (owner.handler == null)
                owner.handler = new Handler(Looper.getMainLooper());
            owner.handler.post(new FailureRunnable(this, e));
        }
        if (Analytics.getInstance() != null) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), owner.config.requestTag);
            bundle.putString(StringDecryptor.decrypt(""), e.getMessage());
            Analytics.getInstance().report(67244149, bundle);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Resetting after a completed exchange lets the interceptor retry again on the next
        // timeout.
        owner.retryCount.set(0);//计数清零
        ResponseBody responseBody = response.body();
        MediaType mediaType = responseBody.contentType();
        Charset charset = OkHttpRequest.getCharset(owner);
        if (mediaType != null) {
            try {
                // charset(default) returns the fallback when Content-Type has no charset
                // parameter, and an unsupported name is caught so the fallback stays; for example,
                // text/plain; charset=UTF-8 is decoded as UTF-8.
                charset = mediaType.charset(OkHttpRequest.getCharset(owner));
            } catch (Exception e) {
            }
        }
        try {
            // bytes() reads the whole body into memory and closes it.
            body = new String(responseBody.bytes(), charset.name());
        } catch (Exception e) {
            if (owner.handler == null)
                owner.handler = new Handler(Looper.getMainLooper());
            // A read failure is always posted, even on the main thread, and returns before the
            // analytics report.
            owner.handler.post(new FailureRunnable(this, new IOException(e.getMessage())));
            return;
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {//若在UI线程
            if (owner.config.callback != null) {
                try {
                    // Without a parser the raw string is delivered; a parser's ApiException
                    // becomes onError with its code, and onFinish follows in either case.
                    owner.config.callback.onSuccess((owner.config.parser == null) ? body : owner.config.parser.load(false, body));
                } catch (ApiException e) {
                    owner.config.callback.onError(e.getCode(), e.getMessage());
                }
                owner.config.callback.onFinish();
            }
        } else {
            if (owner.handler == null)
                owner.handler = new Handler(Looper.getMainLooper());
            owner.handler.post(new SuccessRunnable(this));
        }
        if (Analytics.getInstance() != null) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), owner.config.requestTag);
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Analytics.getInstance().report(67244149, bundle);
        }
    }

}
