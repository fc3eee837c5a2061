/*
 * Supplies the promotion content request to the RequestDataSource base: newCall builds the call
 * from the base's parameter map, and the parameter hooks add nothing of their own.
 */
package app.promotion;

import android.util.ArrayMap;

import app.api.base.RequestDataSource;
import app.scope.result.ApiResult;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class PromotionProvider extends RequestDataSource<Object> {
    public PromotionProvider(int i) {}

    @Override
    public Call<ApiResult<Object>> newCall(Retrofit request) {
        // A new API proxy is created from the given Retrofit on every call, and the body is
        // whatever getParams returns.
        return request.create(PromotionApi.class).requestContent(getParams());
    }

    @Override
    public void fillParams(ArrayMap<String, Object> ap) {
    }

    @Override
    public void signParams(ArrayMap<String, String> sp) {
        super.signParams(sp);
    }

}
