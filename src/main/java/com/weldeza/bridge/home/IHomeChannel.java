package com.weldeza.bridge.home;

import UyUywRRlt.LllyVFty;
import UyUywRRlt.lUwlwLl.VlVRyFllw.LVyy_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.VtlRV_2;
import UyUywRRlt.lUwlwLl.VlVRyFllw.yUl_2;

import app.ad.AdPlacement;
import app.core.StringDecryptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.weldeza.bridge.coin.TaskInfoEntity;

public interface IHomeChannel extends IProvider {

    Class<?> getTargetClass();

    boolean isTaskEnabled();

    boolean isTaskAvailable();

    boolean checkTaskPermission(Context context);

    void setUserId(long userId);

    void setTabIndex(int index);

    boolean isNewUser();

    boolean isRedPacketShown();

    void requestTaskInfo(VtlRV_2<? super TaskInfoEntity, LllyVFty> callback);

    long getCoinBalance();

    void showTaskDialog(
            Context context,
            AdPlacement placement,
            LVyy_2<LllyVFty> onClose,
            yUl_2<? super Double, ? super String, LllyVFty> onVideoStart,
            LVyy_2<LllyVFty> onVideoReward,
            LVyy_2<LllyVFty> onVideoClose,
            boolean no_ad
    );

    void showRewardDialog(Context context, LVyy_2<LllyVFty> callback);

    final class Defaults {
        public static void requestTaskInfo(IHomeChannel target, VtlRV_2 callback, int flags, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            boolean hasFlag = (flags & 0x1) != 0;
            if (hasFlag) {
                callback = null;
            }
            target.requestTaskInfo(callback);
        }

        public static void showRewardDialog(IHomeChannel target, Context context, LVyy_2 callback, int flags, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            boolean hasFlag = (flags & 0x2) != 0;
            if (hasFlag) {
                callback = null;
            }
            target.showRewardDialog(context, callback);
        }

        public static void showTaskDialog(IHomeChannel target, Context context, AdPlacement placement, LVyy_2 onClose, yUl_2 onVideoStart, LVyy_2 onVideoReward, LVyy_2 onVideoClose, boolean noAd, int flags, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            onClose = (flags & 0x4) != 0 ? null : onClose;
            onVideoStart = (flags & 0x8) != 0 ? null : onVideoStart;
            onVideoReward = (flags & 0x10) != 0 ? null : onVideoReward;
            onVideoClose = (flags & 0x20) != 0 ? null : onVideoClose;
            noAd = (flags & 0x40) != 0 ? false : noAd;

            target.showTaskDialog(context, placement, onClose, onVideoStart, onVideoReward, onVideoClose, noAd);
        }
    }
}
