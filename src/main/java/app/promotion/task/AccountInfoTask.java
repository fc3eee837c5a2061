/*
 * Builds the Retrofit call for the promotion basic-info endpoint, producing an AccountInfo result;
 * it adds no request fields of its own.
 */
package app.promotion.task;

import kotlin.jvm.internal.Intrinsics;

import app.api.base.RequestDataSource;
import app.core.StringDecryptor;
import app.scope.result.ApiResult;

import com.weldeza.bridge.mine.bean.AccountInfo;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class AccountInfoTask extends RequestDataSource<AccountInfo> {
    @Override
    public Call<ApiResult<AccountInfo>> newCall(Retrofit client) {
        Intrinsics.checkNotNullParameter(client, StringDecryptor.decrypt(""));
        // Retrofit sends nothing here; the request goes out only when the returned Call is
        // executed or enqueued.
        return client.create(PromotionApi.class).fetchBasicInfo(getParams());
    }
}
