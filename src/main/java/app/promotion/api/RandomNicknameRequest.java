/*
 * Builds the random-nickname request: creates the fetchRandomNicknames call through Retrofit, adds
 * a count to the base parameters, and returns the base class's fallback result.
 */
package app.promotion.api;

import app.api.base.RequestDataSource;
import app.core.StringDecryptor;
import app.http.call.HttpCall;
import app.scope.result.ApiResult;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import android.util.ArrayMap;

import com.weldeza.pharse.bean.RoboUserBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class RandomNicknameRequest extends RequestDataSource<List<RoboUserBean>> {
    @Override
    public Call<ApiResult<List<RoboUserBean>>> newCall(Retrofit retrofit) {
        return retrofit.create(PromotionApi.class).fetchRandomNicknames(getParams());
    }

    @Override
    public void fillParams(ArrayMap<String, Object> map) {
        // Base parameters go in first; a same-named key put afterwards replaces them.
        super.fillParams(map);
        // Asks for 50 under the key text read from a string resource through the app context.
        map.put(AppSdk.getContext().getString(R.string.nickname_count_key),50);
    }

    @Override
    public HttpCall.CallResult createFallback() {
        HttpCall.CallResult callResult = new HttpCall.CallResult();
        callResult.setMessage(StringDecryptor.decrypt(""));
        return super.createFallback();
    }
}
