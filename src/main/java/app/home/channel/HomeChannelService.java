/*
 * Implements the IHomeChannel bridge, registered as an ARouter route, by passing each call on to
 * app-side state and tools: flags and counters in AppSettings.store and WithdrawState, one long
 * value in KeyValueStore, and the dialog launchers. Methods read or write that shared state
 * directly, with nothing cached here. requestTaskInfo is the only network path: it runs
 * PromotionHomeRequest through a repository built by FactoryProvider, applies the returned entity
 * through TaskInfoParser, and then hands the result to the caller.
 */
package app.home.channel;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cdandroid.hzshorcts.R;
import com.weldeza.bridge.coin.TaskInfoEntity;
import com.weldeza.bridge.home.IHomeChannel;

import ads.reward.dialog2.AdDialogLauncher;

import app.chart.HomeActivity2;
import app.sdk.AppSdk;
import app.coin.reward.ui.AppSettings;
import app.coin.reward.ui.LabelIds;
import app.core.StringDecryptor;
import app.di.FactoryProvider;
import app.home.promotion.PromotionHomeRequest;
import app.http.call.ResultCallback;
import app.scope.result.ApiResult;
import app.task.schedule.TaskInfoParser;
import app.task.schedule.WithdrawState;
import app.ad.AdPlacement;
import app.ui.choice.ChoiceDialogLauncher;
import app.util.ToastHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import storage.kv.KeyValueStore;

/**
 * 首页频道包 IHomeChannel 实现，基于 app 模块数据与工具
 */
@Route(path = "/dscofikh/IHomeChannel")
public final class HomeChannelService implements IHomeChannel {

    public HomeChannelService() {
        StringDecryptor.decrypt("");
    }

    @Override
    public void init(Context context) {
        // no-op
    }

    @Override
    public boolean isNewUser() {
        // A user counts as new until the store records a claim.
        return !AppSettings.store.hasClaimed();
    }

    @Override
    public void setTabIndex(int index) {
        AppSettings.store.setTabIndex(index);
    }

    @Override
    public boolean isTaskEnabled() {
        return !AppSettings.store.isDisabled();
    }

    @Override
    public boolean isTaskAvailable() {
        return !AppSettings.store.isExhausted();
    }

    @Override
    public void showRewardDialog(Context context, Function0<Unit> onDismiss) {
        // The dialog opens only for users who are not logged in; for logged-in users nothing
        // happens and onDismiss is never invoked.
        if (!AppSettings.store.isLoggedIn()) {
            ChoiceDialogLauncher.INSTANCE.show(context, onDismiss);
        }
    }

    @Override
    public void showTaskDialog(Context context, AdPlacement placement,
                               Function0<Unit> onStart,
                               Function2<? super Double, ? super String, Unit> onReward,
                               Function0<Unit> onClose,
                               Function0<Unit> onSkip,
                               boolean lockedStyle) {
        AdDialogLauncher.INSTANCE.showDialog(context, placement, onStart, onReward, onClose, onSkip, lockedStyle);
    }

    @Override
    public boolean checkTaskPermission(Context context) {
        // Blocks the task when no withdraw attempts remain, including a negative count, and shows
        // the labelTitle toast before returning false.
        if (WithdrawState.instance.getLeftCount() <= 0) {
            ToastHelper.showToastResource(context, LabelIds.labelTitle, 0, 2, null);
            return false;
        }
        return true;
    }

    @Override
    public void setUserId(long userId) {
        // Written under the same key that getCoinBalance reads, so getCoinBalance returns the last
        // value passed here, or 0 if none was ever stored.
        KeyValueStore.instance.putLong(AppSdk.getContext().getString(R.string.reward_paid_time_key), userId);
    }

    @Override
    public long getCoinBalance() {
        return KeyValueStore.instance.getLong(AppSdk.getContext().getString(R.string.reward_paid_time_key), 0L);
    }

    @Override
    public Class<?> getTargetClass() {
        return HomeActivity2.class;
    }

    @Override
    public boolean isRedPacketShown() {
        int total = AppSettings.store.getTotalCount();
        int left = WithdrawState.instance.getLeftCount();
        // True once at least five of the total have been used: total 8 with left 3 gives 5 (true),
        // while left 4 gives 4 (false).
        return (total - left) >= 5;
    }

    @Override
    public void requestTaskInfo(Function1<? super TaskInfoEntity, Unit> callback) {
        Context ctx = AppSdk.getContext();
        // Without an app context no request is made and the callback is never invoked.
        if (ctx != null) {
            FactoryProvider.INSTANCE.buildRepository(ctx).execute(new PromotionHomeRequest(), new ResultCallback<ApiResult<TaskInfoEntity>>() {
                @Override
                public void onResult(ApiResult<TaskInfoEntity> result) {
                    if (result != null) {
                        TaskInfoEntity entity = result.getData();
                        // The entity is applied to app state before the callback runs, so the
                        // caller already sees the updated state.
                        if (entity != null) TaskInfoParser.applyTaskInfo(entity);
                    }
                    if (callback != null) callback.invoke(result != null ? result.getData() : null);
                }

                @Override
                public void onError(ApiResult<TaskInfoEntity> result, int code, String msg) {
                    // A failure passes null, the same as a successful result with no data, so
                    // callers cannot tell the two apart.
                    if (callback != null) callback.invoke(null);
                }
            });
        }
    }
}
