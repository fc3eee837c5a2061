package app.promotion;

import android.util.ArrayMap;

import app.scope.result.ApiResult;

import yUl.UL_2;
import yUl.wlFlVLR.LVyy_2;
import yUl.wlFlVLR.VtlRV_2;

public interface PromotionApi {
    @VtlRV_2("/promotion/content/v2")
    UL_2<ApiResult<Object>> requestContent(@LVyy_2 ArrayMap<String, Object> args);

}
