/*
 * Adapts a Retrofit-based request to the TokenGenerator/BaseApi pipeline. Subclasses supply the
 * Retrofit call through newCall and may add extra parameters through fillParams. createConverter
 * collects those parameters into a RequestParams object. createProvider wraps newCall in a
 * ChannelFactory, so the call is built only when the factory hands over a Retrofit instance.
 */
package app.api.base;

import kotlin.jvm.internal.Intrinsics;

import app.scope.result.ApiResult;
import app.call.AsyncCall;
import app.call.http.ChannelFactory;
import app.http.call.HttpCall;
import app.core.StringDecryptor;

import android.util.ArrayMap;

import retrofit2.Call;
import retrofit2.Retrofit;

public abstract class RequestDataSource<T> extends TokenGenerator<ApiResult<T>> {
    public abstract Call<ApiResult<T>> newCall(Retrofit request);

    @Override
    public HttpCall.RequestParams createConverter() {
        HttpCall.RequestParams params = new HttpCall.RequestParams();
        // Subclasses write into the extras map of the new params object, so anything they put
        // there travels with this request.
        fillParams(params.getExtras());
        return params;
    }

    public void fillParams(ArrayMap<String, Object> arrayMap) {
        // The default hook adds nothing and only rejects a null map; overriding subclasses decide
        // what extras exist.
        Intrinsics.checkNotNullParameter(arrayMap, StringDecryptor.decrypt(""));
    }

    @Override
    public AsyncCall<ApiResult<T>> createProvider() {
        return new ChannelFactory<ApiResult<T>>() {
            @Override
            public Call<ApiResult<T>> adapt(Retrofit request) {
                // Throws if the factory passes a null Retrofit instance, before the subclass is
                // reached.
                Intrinsics.checkNotNullParameter(request, StringDecryptor.decrypt(""));
                // Qualified this reaches the outer data source from inside the anonymous factory,
                // so the subclass's newCall builds the actual call.
                return RequestDataSource.this.newCall(request);
            }
        }.createCall();
    }
}
