/*
 * Posts to the same relation-status endpoint as KeyedWithdrawTask, but with a fixed entry instead
 * of a caller-supplied key, and yields a WithdrawEntity.
 */
package app.promotion.task;

import kotlin.jvm.internal.Intrinsics;

import app.api.base.RequestDataSource;
import app.core.StringDecryptor;
import app.scope.result.ApiResult;

import android.util.ArrayMap;

import com.weldeza.stepcount.mine.bean.WithdrawEntity;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class WithdrawRecordTask extends RequestDataSource<WithdrawEntity> {
    @Override
    public Call<ApiResult<WithdrawEntity>> newCall(Retrofit client) {
        Intrinsics.checkNotNullParameter(client, StringDecryptor.decrypt(""));
        return client.create(PromotionApi.class).fetchRelationStatus(getParams());
    }

    /**
     * Both the key and the value come from StringDecryptor, so every instance sends the same
     * field.
     */
    @Override
    public void fillParams(ArrayMap<String, Object> arrayMap) {
        Intrinsics.checkNotNullParameter(arrayMap, StringDecryptor.decrypt(""));
        arrayMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }
}
