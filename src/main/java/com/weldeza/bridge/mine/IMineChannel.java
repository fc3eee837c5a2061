package com.weldeza.bridge.mine;

import UyUywRRlt.LllyVFty;
import UyUywRRlt.lUwlwLl.VlVRyFllw.VtlRV_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.yUl_2;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.weldeza.bridge.mine.bean.AccountInfo;

public interface IMineChannel extends IProvider {

    Fragment getMineFragment();

    boolean isLoggedIn();

    void verifyLogin(Context context, VtlRV_2<? super Boolean, LllyVFty> callback);

    void submitReward(
            Context context,
            int rewardType,
            int duration,
            double secretKey,
            String timestamp,
            VtlRV_2<? super Boolean, LllyVFty> callback
    );

    void submitRewardWithNote(
            Context context,
            int rewardType,
            int duration,
            double secretKey,
            String timestamp,
            String title,
            VtlRV_2<? super Boolean, LllyVFty> callback
    );

    void requestLogin(Activity activity, VtlRV_2<? super Boolean, LllyVFty> onFinish);

    void logout();

    void fetchAccountInfo(boolean withdrawable, VtlRV_2<? super AccountInfo, LllyVFty> callback);

    String queryPreference(Context context, String key);

    void observeProgress(String key, yUl_2<? super Integer, ? super Integer, LllyVFty> listener);
}
