/*
 * ARouter provider contract through which other modules reach the home task feature: task
 * availability and permission checks, user and tab state, coin balance, and task and reward
 * dialogs whose outcomes come back through Kotlin function callbacks. The nested DefaultImpls
 * holds static bridges for calls that use Kotlin default arguments. Each bridge rejects a non-null
 * trailing argument, replaces every parameter whose bit is set in the mask with its default, and
 * then forwards to the interface method.
 */
package com.weldeza.bridge.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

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

    void requestTaskInfo(Function1<? super TaskInfoEntity, Unit> callback);

    long getCoinBalance();

    void showTaskDialog(
            Context context,
            AdPlacement placement,
            Function0<Unit> onClose,
            Function2<? super Double, ? super String, Unit> onVideoStart,
            Function0<Unit> onVideoReward,
            Function0<Unit> onVideoClose,
            boolean no_ad
    );

    void showRewardDialog(Context context, Function0<Unit> callback);

    final class DefaultImpls {
        /**
         * Bit 0x1 marks the callback as omitted, so flags 1 forwards a null callback. A non-null
         * final argument throws UnsupportedOperationException before anything is forwarded.
         */
        public static void requestTaskInfo$default(IHomeChannel target, Function1 callback, int flags, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            boolean hasFlag = (flags & 0x1) != 0;
            if (hasFlag) {
                callback = null;
            }
            target.requestTaskInfo(callback);
        }

        public static void showRewardDialog$default(IHomeChannel target, Context context, Function0 callback, int flags, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            // The bit here is 0x2 because context takes the first position. For example, flags 0x2
            // forwards the given context with a null callback.
            boolean hasFlag = (flags & 0x2) != 0;
            if (hasFlag) {
                callback = null;
            }
            target.showRewardDialog(context, callback);
        }

        public static void showTaskDialog$default(IHomeChannel target, Context context, AdPlacement placement, Function0 onClose, Function2 onVideoStart, Function0 onVideoReward, Function0 onVideoClose, boolean noAd, int flags, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            // Bits 0x4 through 0x20 null out the four callbacks in order. Context and placement
            // have no bit tested, so they are always forwarded as given.
            onClose = (flags & 0x4) != 0 ? null : onClose;
            onVideoStart = (flags & 0x8) != 0 ? null : onVideoStart;
            onVideoReward = (flags & 0x10) != 0 ? null : onVideoReward;
            onVideoClose = (flags & 0x20) != 0 ? null : onVideoClose;
            // Bit 0x40 turns noAd into false. For example, flags 0x44 forwards a null onClose and
            // noAd false, and keeps the other callbacks.
            noAd = (flags & 0x40) != 0 ? false : noAd;

            target.showTaskDialog(context, placement, onClose, onVideoStart, onVideoReward, onVideoClose, noAd);
        }
    }
}
