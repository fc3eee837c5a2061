/*
 * Declares the Retrofit endpoint that posts a parameter map as the request body to /promotion/home
 * and returns the task info wrapped in ApiResult.
 */
package app.home.promotion;

import android.util.ArrayMap;

import app.scope.result.ApiResult;

import com.weldeza.bridge.coin.TaskInfoEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PromotionHomeApi {

    @POST("/promotion/home")
    Call<ApiResult<TaskInfoEntity>> requestHome(@Body ArrayMap<String, Object> params);
}
