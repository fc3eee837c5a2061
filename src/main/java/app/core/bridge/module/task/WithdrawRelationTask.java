/*
 * Builds a withdraw request for the relation-task endpoint from an amount, a session id, account
 * details, counters, a token, a remark and a status. A second constructor fills in defaults for
 * pageSize, remark and status, using Kotlin's bit-mask convention. fillParams nests a withdraw
 * bean inside a content bean with code 48 and adds it as JSON beside the token and a random
 * string, after the base class's entries.
 */
package app.core.bridge.module.task;

import app.util.RandomStringUtil;
import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.weldeza.bridge.coin.SignRelationTaskBean;
import com.weldeza.stepcount.coin.params.SignTaskParamsContentBean;
import com.weldeza.stepcount.coin.params.WithDrawParamsBean;

import app.api.base.RequestDataSource;
import app.scope.result.ApiResult;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class WithdrawRelationTask extends RequestDataSource<SignRelationTaskBean> {
    public final double amount;
    public final java.lang.String sessionId;
    public final java.lang.String withdrawAccount;
    public final java.lang.String withdrawName;
    public final java.lang.String bankCode;
    public final int withdrawCount;
    public final java.lang.String requestToken;
    public final int pageSize;
    public final java.lang.String remark;
    public final int status;
    
    public WithdrawRelationTask(double amount, @NotNull()
    java.lang.String sessionId, @NotNull()
    java.lang.String withdrawAccount, @NotNull()
    java.lang.String withdrawName, @NotNull()
    java.lang.String bankCode, int withdrawCount, @NotNull()
    java.lang.String requestToken, int pageSize, @NotNull()
    java.lang.String remark, int status) {
        super();
        this.amount = amount;
        this.sessionId = sessionId;
        this.withdrawAccount = withdrawAccount;
        this.withdrawName = withdrawName;
        this.bankCode = bankCode;
        this.withdrawCount = withdrawCount;
        this.requestToken = requestToken;
        this.pageSize = pageSize;
        this.remark = remark;
        this.status = status;
    }
    
    // Uses the default value for every argument whose bit is set in mask.
    public WithdrawRelationTask(double amount, String sessionId, String withdrawAccount, String withdrawName,
            String bankCode, int withdrawCount, String requestToken, int pageSize, String remark, int status,
            int mask, DefaultConstructorMarker marker) {
        // Each mask bit matches one parameter position: 0x80 is the eighth (pageSize, default 4),
        // 0x100 the ninth (remark, default from StringDecryptor) and 0x200 the tenth (status,
        // default 1). For example, mask 0x280 gives pageSize 4 and status 1 and keeps the given
        // remark; the other arguments always pass through unchanged.
        this(amount, sessionId, withdrawAccount, withdrawName, bankCode, withdrawCount, requestToken,
                (mask & 0x80) != 0 ? 4 : pageSize, (mask & 0x100) != 0 ? StringDecryptor.decrypt("") : remark,
                (mask & 0x200) != 0 ? 1 : status);
    }
    
    @Override()
    public Call<ApiResult<SignRelationTaskBean>> newCall(@NotNull()
    Retrofit retrofit) {
        return retrofit.create(RelationTaskApi.class).postRelationTask(getParams());
    }
    
    @Override()
    public void fillParams(@NotNull()
    android.util.ArrayMap<java.lang.String, java.lang.Object> params) {
        super.fillParams(params);
        // pageSize is passed as the third argument of the withdraw bean and remark as the fifth,
        // next to the account, bank code, name, count and status.
        WithDrawParamsBean withdrawParams = new WithDrawParamsBean(withdrawAccount, bankCode, pageSize, withdrawName,
                remark, withdrawCount, status);
        // Code 48 and the nested withdraw bean set this content apart from the sign request, which
        // uses 56 with no withdraw part.
        SignTaskParamsContentBean content = new SignTaskParamsContentBean(amount, sessionId, formatAmount(amount),
                withdrawParams, null, null, 48, null);
        // The first two keys come from StringDecryptor rather than from string resources, unlike
        // the content key below.
        params.put(StringDecryptor.decrypt(""), requestToken);
        // A fresh five-character random string is drawn each time the parameters are filled.
        params.put(StringDecryptor.decrypt(""), RandomStringUtil.randomString(5));
        params.put(AppSdk.getContext().getString(R.string.task_content_key), new Gson().toJson(content).toString());
    }
}
