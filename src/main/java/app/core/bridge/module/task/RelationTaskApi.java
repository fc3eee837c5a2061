package app.core.bridge.module.task;

import android.util.ArrayMap;

import com.weldeza.bridge.coin.SignRelationTaskBean;

import app.scope.result.ApiResult;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

import yUl.wlFlVLR.VtlRV_2;

public abstract interface RelationTaskApi {
    
    @VtlRV_2("/promotion/relation_task")
    public abstract Call<ApiResult<SignRelationTaskBean>> postRelationTask(@yUl.wlFlVLR.LVyy_2()
    @NotNull()
    android.util.ArrayMap<java.lang.String, java.lang.Object> params);
}
