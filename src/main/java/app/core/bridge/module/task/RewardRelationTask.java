/*
 * Builds a reward request for the relation-task endpoint. newCall creates the Retrofit call from
 * the parameters returned by getParams, and fillParams adds three entries after the base class's
 * own: the token, a five-character random string and a JSON body describing the reward.
 */
package app.core.bridge.module.task;

import app.util.RandomStringUtil;
import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.weldeza.bridge.coin.SignRelationTaskBean;
import com.weldeza.stepcount.coin.params.RewardParamsBean;
import com.weldeza.stepcount.coin.params.SignTaskParamsContentBean;

import app.api.base.RequestDataSource;
import app.scope.result.ApiResult;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class RewardRelationTask extends RequestDataSource<SignRelationTaskBean> {
    public final int rewardAmount;
    public final java.lang.String token;
    
    public RewardRelationTask(int rewardAmount, @NotNull()
    java.lang.String token) {
        super();
        this.rewardAmount = rewardAmount;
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
        // The reward bean carries rewardAmount with fixed 1 and 0; the content bean sets only this
        // reward and the code 31, unlike the 56 and 48 used by the sign and withdraw requests.
        RewardParamsBean reward = new RewardParamsBean(rewardAmount, 1, 0);
        SignTaskParamsContentBean content = new SignTaskParamsContentBean(0.0, null, null, null, null, reward, 31, null);
        params.put(AppSdk.getContext().getString(R.string.task_name_key), token);
        // A new random string is drawn on every fillParams call, so two builds of the same task
        // carry different values.
        params.put(AppSdk.getContext().getString(R.string.task_nonce_key), RandomStringUtil.randomString(5));
        // Gson turns the content bean into a JSON string, and the map stores that string rather
        // than the bean itself.
        params.put(AppSdk.getContext().getString(R.string.task_content_key), new Gson().toJson(content).toString());
    }
}
