package app.promotion;

import android.util.ArrayMap;

import app.api.base.RequestDataSource;
import app.scope.result.ApiResult;

import yUl.UL_2;
import yUl.wFww;

public final class PromotionProvider extends RequestDataSource<Object> {
    public PromotionProvider(int i) {}

    @Override
    public UL_2<ApiResult<Object>> newCall(wFww request) {
        return request.LVyy(PromotionApi.class).requestContent(getParams3());
    }

    @Override
    public void fillParams(ArrayMap<String, Object> ap) {
    }

    @Override
    public void signParams(ArrayMap<String, String> sp) {
        super.signParams(sp);
    }

}
