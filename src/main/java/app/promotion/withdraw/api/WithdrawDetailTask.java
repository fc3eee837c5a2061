package app.promotion.withdraw.api;

import UyUywRRlt.lUwlwLl.UL.LlllUyU_2;

import app.api.base.RequestDataSource;
import app.core.StringDecryptor;
import app.scope.result.ApiResult;

import android.util.ArrayMap;

import com.weldeza.stepcount.mine.withdraw.entity.WithdrawDetailEntity;

import yUl.UL_2;
import yUl.wFww;

public final class WithdrawDetailTask extends RequestDataSource<WithdrawDetailEntity> {
    @Override
    public UL_2<ApiResult<WithdrawDetailEntity>> newCall(wFww client) {
        LlllUyU_2.VlVRyFllw(client, StringDecryptor.decrypt(""));
        return client.LVyy(WithdrawInfoApi.class).fetchWithdrawInfos(getParams());
    }

    @Override
    public void fillParams(ArrayMap<String, Object> arrayMap) {
        LlllUyU_2.VlVRyFllw(arrayMap, StringDecryptor.decrypt(""));
        arrayMap.put(StringDecryptor.decrypt(""), 1);
        arrayMap.put(StringDecryptor.decrypt(""), 10);
    }
}
