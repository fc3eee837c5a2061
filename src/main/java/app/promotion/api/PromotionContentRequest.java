/*
 * Builds the promotion content request: creates the fetchContent call through Retrofit and adds
 * its own parameters to the base set.
 */
package app.promotion.api;

import app.api.base.RequestDataSource;
import app.core.StringDecryptor;
import app.scope.result.ApiResult;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import android.util.ArrayMap;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class PromotionContentRequest extends RequestDataSource<List<Object>> {

    @Override
    public Call<ApiResult<List<Object>>> newCall(Retrofit retrofit) {
        return retrofit.create(PromotionApi.class).fetchContent(getParams());
    }

    @Override
    public void fillParams(ArrayMap<String, Object> map) {
        // Base parameters go in first, so this request's keys replace any same-named ones.
        super.fillParams(map);
        map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Sends the number 10 under the key text read from a string resource.
        map.put(AppSdk.getContext().getString(R.string.content_size_key), 10);
    }
}
