/*
 * Adapts a network result callback to a single Kotlin function that gets data only on success. A
 * result with code 1 posts a NoopSchedule event on the default EventBus and then passes its data
 * on. A null result, any other code, or an error gives the function null, so every notification
 * calls it once.
 */
package VU.wUwLVURll.lFwwtl.UR.coin;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.task.schedule.NoopSchedule;
import app.scope.result.ApiResult;
import app.http.call.ResultCallback;

import com.weldeza.bridge.coin.SignRelationTaskBean;

import org.greenrobot.eventbus.EventBus;

public final class SignTaskStrictCallback implements ResultCallback<ApiResult<SignRelationTaskBean>> {
    /**
     * Both handlers invoke this without a null check, so it must be supplied.
     */
    public final Function1<SignRelationTaskBean, Unit> callback;

    public SignTaskStrictCallback(Function1<? super SignRelationTaskBean, Unit> oneArgCallback) {
        this.callback = (Function1<SignRelationTaskBean, Unit>) oneArgCallback;
    }

    @Override
    public void onResult(ApiResult<SignRelationTaskBean> apiResult) {
        // only a successful result (code 1) passes its data on
        if (apiResult == null ? false : apiResult.getCode() == 1) {
            EventBus.getDefault().post(new NoopSchedule());
            // The data can still be null here when the response carried none. So null alone does
            // not prove the request failed.
            this.callback.invoke(apiResult.getData());
        } else {
            this.callback.invoke(null);
        }
    }

    @Override
    public void onError(ApiResult<SignRelationTaskBean> apiResult, int i, String str) {
        // The error code and message are not passed on, only null.
        this.callback.invoke(null);
    }
}
