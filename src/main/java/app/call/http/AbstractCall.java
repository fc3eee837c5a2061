/*
 * Base for calls that turn an HttpCall into a Retrofit Call once, lazily. enqueue stores the
 * HttpCall, builds a Retrofit through OkHttpCalls.factory and hands over to the subclass's start.
 * The first getResponse passes that Retrofit to adapt and caches the resulting Call. cancel clears
 * the Retrofit, then cancels the HttpCall and the Call.
 */
package app.call.http;

import app.call.AsyncCall;
import app.http.call.HttpCall;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;
import retrofit2.Retrofit;

public abstract class AbstractCall<T> implements AsyncCall<T> {
    public Retrofit builtRequest;
    public final Lazy lazyResponse;
    public HttpCall<T> request;

    public AbstractCall() {
        // Kotlin's lazy runs this block once, so later changes to builtRequest or request do not
        // alter a Call already made.
        lazyResponse = LazyKt.lazy(new Function0<Call<T>>() {

            @Override
            public Call<T> invoke() {
                AbstractCall<T> one = AbstractCall.this;
                Retrofit request = one.builtRequest;
                if (request == null) {
                    request = OkHttpCalls.factory.newCall(one.getRequest());
                }
                return one.adapt(request);
            }
        });
    }

    @Override
    public void enqueue(HttpCall<T> callback) {
        setRequest(callback);
        builtRequest = OkHttpCalls.factory.newCall(callback);
        start();
    }

    public abstract void start();

    public abstract Call<T> adapt(Retrofit req);

    public final Call<T> getResponse() {
        return (Call<T>) lazyResponse.getValue();
    }

    public final void setRequest(HttpCall<T> call) {
        this.request = call;
    }

    public final HttpCall<T> getRequest() {
        return request;
    }

    @Override
    public void cancel() {
        this.builtRequest = null;
        getRequest().cancel();

        // Only cancel the underlying call if it is still active
        Call<T> response = getResponse();
        // getResponse() above creates the Call if it was not made yet, from a fresh Retrofit since
        // builtRequest was just cleared.
        if (response.isCanceled()) {
            response = null;
        }
        if (response != null) {
            response.cancel();
        }
    }
}
