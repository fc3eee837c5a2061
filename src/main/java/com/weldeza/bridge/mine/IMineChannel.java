/*
 * ARouter provider contract for the account side: the mine Fragment, login and binding state,
 * login checks and requests, text signing, reward submission, account-info lookup, preference
 * reads and progress listeners. Asynchronous results come back through Kotlin function callbacks.
 * Login and reward calls report a Boolean, fetchAccountInfo reports an AccountInfo, and progress
 * listeners receive two Integers.
 */
package com.weldeza.bridge.mine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.weldeza.bridge.mine.bean.AccountInfo;

public interface IMineChannel extends IProvider {

    Fragment getMineFragment();

    boolean isLoggedIn();

    boolean isAccountBound();

    boolean isPhoneBound();

    void prepare();

    String sign(Context context, String text);

    void verifyLogin(Context context, Function1<? super Boolean, Unit> callback);

    void submitReward(
            Context context,
            int rewardType,
            int duration,
            double secretKey,
            String timestamp,
            Function1<? super Boolean, Unit> callback
    );

    /**
     * This takes the same arguments as submitReward, plus a title string placed just before the
     * callback.
     */
    void submitRewardWithNote(
            Context context,
            int rewardType,
            int duration,
            double secretKey,
            String timestamp,
            String title,
            Function1<? super Boolean, Unit> callback
    );

    void requestLogin(Activity activity, Function1<? super Boolean, Unit> onFinish);

    void logout();

    void fetchAccountInfo(boolean withdrawable, Function1<? super AccountInfo, Unit> callback);

    String queryPreference(Context context, String key);

    void observeProgress(String key, Function2<? super Integer, ? super Integer, Unit> listener);
}
