package app.home.promotion;

import app.api.base.RequestDataSource;
import app.scope.result.ApiResult;

import com.weldeza.bridge.coin.TaskInfoEntity;

import yUl.UL_2;
import yUl.wFww;

public final class PromotionHomeRequest extends RequestDataSource<TaskInfoEntity> {

    @Override
    public UL_2<ApiResult<TaskInfoEntity>> newCall(wFww client) {
        return client.LVyy(PromotionHomeApi.class).requestHome(getParams());
    }
}
