/*
 * Declares two Retrofit POST endpoints, each sending the given ArrayMap as the request body and
 * returning an unexecuted Call whose ApiResult wraps a list.
 */
package app.promotion.api;

import android.util.ArrayMap;

import app.scope.result.ApiResult;

import com.weldeza.pharse.bean.RoboUserBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PromotionApi {

    /** Fetches promotion content */
    @POST("/promotion/content/v2")
    Call<ApiResult<List<Object>>> fetchContent(@Body ArrayMap<String, Object> params);

    /** Fetches random nicknames */
    @POST("/promotion/random/nickname")
    Call<ApiResult<List<RoboUserBean>>> fetchRandomNicknames(@Body ArrayMap<String, Object> params);

}
