package app.promotion.withdraw.api;

import android.util.ArrayMap;

import com.weldeza.stepcount.mine.withdraw.entity.WithdrawDetailEntity;

import app.scope.result.ApiResult;
import yUl.UL_2;
import yUl.wlFlVLR.VtlRV_2;

public interface WithdrawInfoApi {
    @VtlRV_2("/promotion/withdraw/infos")
    UL_2<ApiResult<WithdrawDetailEntity>> fetchWithdrawInfos(@yUl.wlFlVLR.LVyy_2 ArrayMap<String, Object> params);
}
