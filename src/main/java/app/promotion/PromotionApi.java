/*
 * Declares the Retrofit endpoint that posts an argument map to the promotion content path and
 * returns a call for a wrapped result.
 */
package app.promotion;

import android.util.ArrayMap;

import app.scope.result.ApiResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PromotionApi {
    @POST("/promotion/content/v2")
    Call<ApiResult<Object>> requestContent(@Body ArrayMap<String, Object> args);

}
