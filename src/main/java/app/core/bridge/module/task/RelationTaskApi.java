/*
 * Declares the Retrofit endpoint used by the task requests: a POST to /promotion/relation_task
 * whose body is the parameter map and whose reply is read as an ApiResult holding a
 * SignRelationTaskBean.
 */
package app.core.bridge.module.task;

import android.util.ArrayMap;

import com.weldeza.bridge.coin.SignRelationTaskBean;

import app.scope.result.ApiResult;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

import retrofit2.http.POST;

import retrofit2.http.Body;
public abstract interface RelationTaskApi {
    
    @POST("/promotion/relation_task")
    public abstract Call<ApiResult<SignRelationTaskBean>> postRelationTask(@Body()
    @NotNull()
    android.util.ArrayMap<java.lang.String, java.lang.Object> params);
}
