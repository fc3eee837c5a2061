/*
 * Retrofit interface for two promotion POST endpoints; each sends its ArrayMap argument as the
 * request body and returns a Call whose reply is wrapped in ApiResult.
 */
package app.promotion.task;

import android.util.ArrayMap;

import com.weldeza.bridge.mine.bean.AccountInfo;
import com.weldeza.stepcount.mine.bean.WithdrawEntity;

import app.scope.result.ApiResult;
import retrofit2.Call;
import retrofit2.http.POST;

import retrofit2.http.Body;
public interface PromotionApi {
    @POST("/promotion/task/relation_status")
    Call<ApiResult<WithdrawEntity>> fetchRelationStatus(@Body ArrayMap<String, Object> params);

    @POST("/promotion/basic")
    Call<ApiResult<AccountInfo>> fetchBasicInfo(@Body ArrayMap<String, Object> params);
}
