package app.promotion.task;

import UyUywRRlt.lUwlwLl.UL.LlllUyU_2;

import app.api.base.RequestDataSource;
import app.core.StringDecryptor;
import app.scope.result.ApiResult;

import com.weldeza.bridge.mine.bean.AccountInfo;

import yUl.UL_2;
import yUl.wFww;

public final class AccountInfoTask extends RequestDataSource<AccountInfo> {
    @Override
    public UL_2<ApiResult<AccountInfo>> newCall(wFww client) {
        LlllUyU_2.VlVRyFllw(client, StringDecryptor.decrypt(""));
        return client.LVyy(PromotionApi.class).fetchBasicInfo(getParams());
    }
}
