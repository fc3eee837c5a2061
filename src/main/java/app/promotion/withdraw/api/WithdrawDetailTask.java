/*
 * Builds the call for the withdraw-infos endpoint, producing a WithdrawDetailEntity; the call is
 * not run here.
 */
package app.promotion.withdraw.api;

import kotlin.jvm.internal.Intrinsics;

import app.api.base.RequestDataSource;
import app.core.StringDecryptor;
import app.scope.result.ApiResult;

import android.util.ArrayMap;

import com.weldeza.stepcount.mine.withdraw.entity.WithdrawDetailEntity;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class WithdrawDetailTask extends RequestDataSource<WithdrawDetailEntity> {
    @Override
    public Call<ApiResult<WithdrawDetailEntity>> newCall(Retrofit client) {
        Intrinsics.checkNotNullParameter(client, StringDecryptor.decrypt(""));
        return client.create(WithdrawInfoApi.class).fetchWithdrawInfos(getParams());
    }

    /**
     * Adds two integer fields, 1 and 10, under keys from StringDecryptor. Both are constants, so
     * every instance requests the same values.
     */
    @Override
    public void fillParams(ArrayMap<String, Object> arrayMap) {
        Intrinsics.checkNotNullParameter(arrayMap, StringDecryptor.decrypt(""));
        arrayMap.put(StringDecryptor.decrypt(""), 1);
        arrayMap.put(StringDecryptor.decrypt(""), 10);
    }
}
