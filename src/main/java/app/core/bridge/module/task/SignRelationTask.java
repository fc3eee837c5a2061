/*
 * Builds a sign request for the relation-task endpoint from an amount, a session id and a token.
 * newCall creates the Retrofit call from getParams, and fillParams adds the token, a
 * five-character random string and a JSON content body after the base class's entries.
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

import app.api.base.RequestDataSource;
import app.scope.result.ApiResult;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class SignRelationTask extends RequestDataSource<SignRelationTaskBean> {
    public final double amount;
    public final java.lang.String sessionId;
    public final java.lang.String token;
    
    public SignRelationTask(double amount, @NotNull()
    java.lang.String sessionId, @NotNull()
    java.lang.String token) {
        super();
        this.amount = amount;
        this.sessionId = sessionId;
        this.token = token;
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
        // The content bean receives the raw amount, the session id and the base class's
        // formatAmount text for the same amount, with code 56 and no withdraw or reward part.
        SignTaskParamsContentBean content = new SignTaskParamsContentBean(amount, sessionId, formatAmount(amount), null,
                null, null, 56, null);
        params.put(AppSdk.getContext().getString(R.string.task_name_key), token);
        // A fresh random string is drawn on every fillParams call.
        params.put(AppSdk.getContext().getString(R.string.task_nonce_key), RandomStringUtil.randomString(5));
        // The content is sent as a JSON string produced by Gson, not as a nested object.
        params.put(AppSdk.getContext().getString(R.string.task_content_key), new Gson().toJson(content).toString());
    }
}
