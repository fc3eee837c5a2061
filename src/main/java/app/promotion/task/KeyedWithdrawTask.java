/*
 * Queries the promotion task relation-status endpoint for one caller-chosen key and produces a
 * WithdrawEntity. The key is fixed at construction, and fillParams writes it into the request map
 * it is handed. The Call is only built in newCall and is not run there.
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

public final class KeyedWithdrawTask extends RequestDataSource<WithdrawEntity> {

    public final String taskKey;

    /**
     * A null key throws here, at construction, not later when the request body is built.
     */
    public KeyedWithdrawTask(String taskKey) {
        Intrinsics.checkNotNullParameter(taskKey, StringDecryptor.decrypt(""));
        this.taskKey = taskKey;
    }

    @Override
    public Call<ApiResult<WithdrawEntity>> newCall(Retrofit client) {
        Intrinsics.checkNotNullParameter(client, StringDecryptor.decrypt(""));
        return client.create(PromotionApi.class).fetchRelationStatus(getParams());
    }

    @Override
    public void fillParams(ArrayMap<String, Object> arrayMap) {
        Intrinsics.checkNotNullParameter(arrayMap, StringDecryptor.decrypt(""));
        arrayMap.put(StringDecryptor.decrypt(""), taskKey);
    }
}
