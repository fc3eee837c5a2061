package app.promotion.task;

import UyUywRRlt.lUwlwLl.UL.LlllUyU_2;

import app.api.base.RequestDataSource;
import app.core.StringDecryptor;
import app.scope.result.ApiResult;

import android.util.ArrayMap;

import com.weldeza.stepcount.mine.bean.WithdrawEntity;

import yUl.UL_2;
import yUl.wFww;

public final class WithdrawRecordTask extends RequestDataSource<WithdrawEntity> {
    @Override
    public UL_2<ApiResult<WithdrawEntity>> newCall(wFww client) {
        LlllUyU_2.VlVRyFllw(client, StringDecryptor.decrypt(""));
        return client.LVyy(PromotionApi.class).fetchRelationStatus(getParams());
    }

    @Override
    public void fillParams(ArrayMap<String, Object> arrayMap) {
        LlllUyU_2.VlVRyFllw(arrayMap, StringDecryptor.decrypt(""));
        arrayMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }
}
