/*
 * Handles the HTTP response for a station query and turns it into a JSON array. On a 200 reply
 * with a body whose "code" is 0, the "data" array is stored as text in JsonCache under the search
 * key and then handed to the callback. Any other outcome delivers nothing, and the callback is not
 * called. OkHttp runs these methods on its background threads, so the callback is not on the UI
 * thread.
 */
package app.charge.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonArrayCallback implements Callback {
    public final Function1<JSONArray, Unit> callback;
    public final String cacheKey;
    /**
     * searchKey becomes the cache key; JsonCache.putCache later normalizes it to end with "市".
     */
    public JsonArrayCallback(String searchKey, Function1<? super JSONArray, Unit> oneArgCallback) {
        this.cacheKey = searchKey;
        this.callback = (Function1<JSONArray, Unit>) oneArgCallback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        if (response == null) {
            return;
        }
        if (response.code() == 200) {
            try {
                ResponseBody responseBody = response.body();
                String content = responseBody != null ? responseBody.string() : null;
                // An empty or missing body ends handling without calling the callback.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                JSONObject json = new JSONObject(content);
                // optInt returns 0 when "code" is absent, so a body without that key is still
                // treated as success.
                if (json.optInt("code") == 0) {
                    JSONArray jsonArr = json.optJSONArray("data");
                    // If "data" is missing or not an array, jsonArr is null. The exception this
                    // raises is caught below, so nothing is cached and the callback is skipped.
                    JsonCache.INSTANCE.putCache(this.cacheKey, jsonArr.toString());
                    Function1<JSONArray, Unit> oneArgCallback = this.callback;
                    if (oneArgCallback != null) {
                        Intrinsics.checkNotNullExpressionValue(jsonArr, "jsonArr");
                        oneArgCallback.invoke(jsonArr);
                    }
                }
            } catch (Exception ignored) {
            }
        } else {
            response.close();
        }
    }
}
