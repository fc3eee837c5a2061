package app.home.promotion;

import android.util.ArrayMap;

import app.scope.result.ApiResult;

import com.weldeza.bridge.coin.TaskInfoEntity;

import yUl.UL_2;
import yUl.wlFlVLR.LVyy_2;
import yUl.wlFlVLR.VtlRV_2;

public interface PromotionHomeApi {

    @VtlRV_2("/promotion/home")
    UL_2<ApiResult<TaskInfoEntity>> requestHome(@LVyy_2 ArrayMap<String, Object> params);
}
