package app.promotion.api;

import android.util.ArrayMap;

import app.scope.result.ApiResult;

import com.weldeza.pharse.bean.RoboUserBean;

import java.util.List;

import retrofit2.Call;
import yUl.wlFlVLR.LVyy_2;
import yUl.wlFlVLR.VtlRV_2;

public interface PromotionApi {

    /** Fetches promotion content */
    @VtlRV_2("/promotion/content/v2")
    Call<ApiResult<List<Object>>> fetchContent(@LVyy_2 ArrayMap<String, Object> params);

    /** Fetches random nicknames */
    @VtlRV_2("/promotion/random/nickname")
    Call<ApiResult<List<RoboUserBean>>> fetchRandomNicknames(@LVyy_2 ArrayMap<String, Object> params);

}
