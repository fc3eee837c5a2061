package app.api.base;

import kotlin.jvm.internal.Intrinsics;

import app.scope.result.ApiResult;
import app.call.AsyncCall;
import app.call.http.ChannelFactory;
import app.http.call.HttpCall;
import app.core.StringDecryptor;

import android.util.ArrayMap;

import yUl.UL_2;
import yUl.wFww;

public abstract class RequestDataSource<T> extends TokenGenerator<ApiResult<T>> {
    public abstract UL_2<ApiResult<T>> newCall(wFww request);

    @Override
    public HttpCall.RequestParams createConverter() {
        HttpCall.RequestParams params = new HttpCall.RequestParams();
        fillParams(params.getExtras());
        return params;
    }

    public void fillParams(ArrayMap<String, Object> arrayMap) {
        Intrinsics.checkNotNullParameter(arrayMap, StringDecryptor.decrypt(""));
    }

    @Override
    public AsyncCall<ApiResult<T>> createProvider() {
        return new ChannelFactory<ApiResult<T>>() {
            @Override
            public UL_2<ApiResult<T>> newCall(wFww request) {
                Intrinsics.checkNotNullParameter(request, StringDecryptor.decrypt(""));
                return RequestDataSource.this.newCall(request);
            }
        }.createCall();
    }
}
