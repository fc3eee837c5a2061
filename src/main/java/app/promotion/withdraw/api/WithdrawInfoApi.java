/*
 * Retrofit interface with one POST to the withdraw-infos endpoint; the ArrayMap argument is sent
 * as the body, and the reply comes wrapped in ApiResult.
 */
package app.promotion.withdraw.api;

import android.util.ArrayMap;

import com.weldeza.stepcount.mine.withdraw.entity.WithdrawDetailEntity;

import app.scope.result.ApiResult;
import retrofit2.Call;
import retrofit2.http.POST;

import retrofit2.http.Body;
public interface WithdrawInfoApi {
    @POST("/promotion/withdraw/infos")
    Call<ApiResult<WithdrawDetailEntity>> fetchWithdrawInfos(@Body ArrayMap<String, Object> params);
}
