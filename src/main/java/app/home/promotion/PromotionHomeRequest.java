/*
 * Builds the request's call: the given Retrofit client creates PromotionHomeApi and posts the
 * parameters from the inherited getParams to the home promotion endpoint.
 */
package app.home.promotion;

import app.api.base.RequestDataSource;
import app.scope.result.ApiResult;

import com.weldeza.bridge.coin.TaskInfoEntity;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class PromotionHomeRequest extends RequestDataSource<TaskInfoEntity> {

    @Override
    public Call<ApiResult<TaskInfoEntity>> newCall(Retrofit client) {
        return client.create(PromotionHomeApi.class).requestHome(getParams());
    }
}
