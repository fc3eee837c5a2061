/*
 * Backs the mine-tab bridge with the locally stored account: a record in the account database
 * marks the user as signed in, and the profile fields come from the key-value store. prepare()
 * rebuilds the cached AccountInfo from those two stores, and isLoggedIn calls it first, so every
 * login check and every bound check sees the database as it is at that moment. fetchAccountInfo
 * pulls the profile from the server, writes it into the store under the four keys, then rebuilds
 * the cache. Reward submissions go to the coin channel with the cached open id and nickname, and
 * signing is delegated to RequestSigner.
 */
package app.mine.channel;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldeza.bridge.coin.WithdrawBean;
import com.weldeza.bridge.mine.IMineChannel;
import com.weldeza.bridge.mine.bean.AccountInfo;

import analytics.events.ChannelHub;
import app.account.model.AccountRecord;
import app.account.query.DbQuery;
import app.net.analytics.Analytics;
import app.net.signing.RequestSigner;
import app.net.signing.SdkUtils;
import app.di.FactoryProvider;
import app.home.fragment.HomeFragment;
import app.http.call.ResultCallback;
import app.promotion.task.AccountInfoTask;
import app.scope.result.ApiResult;
import app.sdk.AppSdk;
import app.task.schedule.WithdrawState;
import org.n.account.core.data.DbProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import storage.kv.KeyValueStore;

/** The "mine" tab and the signed-in account of the account store; rewards and withdrawals go to the server. */
@Route(path = "/dscofikm/IMineChannel")
public final class MineChannel implements IMineChannel {
    /**
     * Key-value store keys of the profile fields; fetchAccountInfo writes them and prepare reads
     * them back with "" as the default.
     */
    static final String KEY_NICK = "account_nick";
    static final String KEY_MOBILE = "account_mobile";
    static final String KEY_OPEN_ID = "account_open_id";
    static final String KEY_AVATAR = "account_avatar";
    /**
     * Null means signed out; prepare rebuilds it and logout clears it.
     */
    private AccountInfo account;

    @Override
    public void init(Context context) {
        // The account is read through AppSdk's context, not the one passed in.
        prepare();
    }

    @Override
    public void prepare() {
        // Only the first account record counts; with none, account becomes null and the user
        // counts as signed out. The record's title goes into the AccountInfo, the other fields
        // come from the store.
        AccountRecord record = DbQuery.findFirst(AppSdk.getContext());
        account = record == null ? null : new AccountInfo(record.title, null, KeyValueStore.instance.getString(KEY_NICK, ""),
                KeyValueStore.instance.getString(KEY_MOBILE, ""), KeyValueStore.instance.getString(KEY_OPEN_ID, ""),
                KeyValueStore.instance.getString(KEY_AVATAR, ""), false, null);
    }

    @Override
    public Fragment getMineFragment() {
        return new HomeFragment();
    }

    @Override
    public boolean isLoggedIn() {
        // Re-reads the database on each call, so a record removed elsewhere signs the user out at
        // once.
        prepare();
        return account != null;
    }

    @Override
    public boolean isAccountBound() {
        // isLoggedIn runs first, so account is non-null when its flag is read.
        return isLoggedIn() && account.isBindWechat();
    }

    @Override
    public boolean isPhoneBound() {
        // The mobile number defaults to "" in the store, so a profile that was never fetched
        // counts as not bound.
        return isLoggedIn() && !account.getMobile().isEmpty();
    }

    @Override
    public void verifyLogin(Context context, Function1<? super Boolean, Unit> callback) {
        callback.invoke(isLoggedIn());
    }

    @Override
    public void requestLogin(Activity activity, Function1<? super Boolean, Unit> onFinish) {
        // Reports the current state without starting any login flow, so onFinish gets false while
        // no account record exists.
        onFinish.invoke(isLoggedIn());
    }

    @Override
    public void logout() {
        // Deleting all rows of the account provider removes the record prepare reads, so later
        // checks also report signed out; the profile keys stay in the store.
        AppSdk.getContext().getContentResolver().delete(DbProvider.getContentUri(AppSdk.getContext()), null, null);
        account = null;
    }

    @Override
    public void fetchAccountInfo(boolean withdrawable, Function1<? super AccountInfo, Unit> callback) {
        if (!isLoggedIn()) {
            callback.invoke(null);
            return;
        }
        // The server's account info (/promotion/basic) is where the nickname, mobile, open id and picture come from
        FactoryProvider.INSTANCE.buildRepository(AppSdk.getContext()).execute(new AccountInfoTask(),
                new ResultCallback<ApiResult<AccountInfo>>() {
                    @Override
                    public void onResult(ApiResult<AccountInfo> result) {
                        AccountInfo info = result.getData();
                        if (info != null) {
                            // Null fields are stored as "" (see keep), so prepare never reads null
                            // back.
                            keep(KEY_NICK, info.getNickName());
                            keep(KEY_MOBILE, info.getMobile());
                            keep(KEY_OPEN_ID, info.getOpenId());
                            keep(KEY_AVATAR, info.getUpic());
                        }
                        // Rebuilding after the writes puts the new fields into account before the
                        // callback receives it.
                        prepare();
                        callback.invoke(account);
                    }

                    @Override
                    public void onError(ApiResult<AccountInfo> result, int code, String message) {
                        // On failure the callback still gets the account cached by the earlier
                        // login check, with the profile last stored.
                        callback.invoke(account);
                    }
                });
    }

    private static void keep(String key, String value) {
        KeyValueStore.instance.putString(key, value == null ? "" : value);
    }

    @Override
    public void submitReward(Context context, int rewardType, int duration, double amount, String timestamp,
                             Function1<? super Boolean, Unit> callback) {
        // The open id and nickname come from the cache and are both "" when signed out; the
        // callback gets true only when the coin channel returns a bean.
        ChannelHub.getCoinChannel().requestWithdraw(amount, timestamp, openId(), nickName(), "", rewardType,
                bean -> callback.invoke(bean != null));
    }

    @Override
    public void submitRewardWithNote(Context context, int rewardType, int duration, double amount, String timestamp,
                                     String title, Function1<? super Boolean, Unit> callback) {
        ChannelHub.getCoinChannel().requestWithdrawRelation(amount, timestamp, openId(), nickName(), "", rewardType, title,
                bean -> callback.invoke(bean != null));
    }

    @Override
    public String queryPreference(Context context, String key) {
        return KeyValueStore.instance.getString(key, "");
    }

    @Override
    public void observeProgress(String key, Function2<? super Integer, ? super Integer, Unit> listener) {
        // the level id and level of the first withdraw level of the back end's task info
        WithdrawBean withdrawBean = WithdrawState.instance.getWithdrawBean();
        // With no withdraw state yet, both the level id and the level are reported as -1.
        listener.invoke(withdrawBean != null ? withdrawBean.getLevel_id() : -1, withdrawBean != null ? withdrawBean.getLevel() : -1);
    }

    @Override
    public String sign(Context context, String text) {
        // Gives the hex MD5 of the app channel, the text and the configured key, as RequestSigner
        // computes it.
        return RequestSigner.getInstance().sign(context, Analytics.getConfig().getSecretKey(), SdkUtils.getChannel(context), text);
    }

    private String openId() {
        // Calling isLoggedIn refreshes the cache before the field is read.
        return isLoggedIn() ? account.getOpenId() : "";
    }

    private String nickName() {
        return isLoggedIn() ? account.getNickName() : "";
    }
}
