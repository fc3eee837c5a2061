package app.promotion.task;

import android.util.ArrayMap;

import com.weldeza.bridge.mine.bean.AccountInfo;
import com.weldeza.stepcount.mine.bean.WithdrawEntity;

import app.scope.result.ApiResult;
import yUl.UL_2;
import yUl.wlFlVLR.VtlRV_2;

public interface PromotionApi {
    @VtlRV_2("/promotion/task/relation_status")
    UL_2<ApiResult<WithdrawEntity>> fetchRelationStatus(@yUl.wlFlVLR.LVyy_2 ArrayMap<String, Object> params);

    @VtlRV_2("/promotion/basic")
    UL_2<ApiResult<AccountInfo>> fetchBasicInfo(@yUl.wlFlVLR.LVyy_2 ArrayMap<String, Object> params);
}
