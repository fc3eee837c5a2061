/*
 * Singleton entry point that opens AdDialog and, after each reward result, asks the coin channel
 * to show the task countdown dialog again with the same placement and callbacks. showDialog wraps
 * the caller's onResult so the reload runs after it even when onResult is null. loadAd and destroy
 * pass straight through to the coin channel.
 */
package ads.reward.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import analytics.events.ChannelHub;
import app.ad.AdPlacement;

import android.content.Context;

/**
 * 广告弹窗入口：展示弹窗，弹窗返回结果后重新加载广告。
 */
public final class AdDialogLauncher {
    public static final AdDialogLauncher INSTANCE = new AdDialogLauncher();

    /**
     * Static bridge so the dialog's result lambda can reach loadAd through the shared instance.
     */
    public static final void loadAdStatic(
            AdDialogLauncher launcher, Context context, AdPlacement platform, Function0 onSuccess, Function0 onFailure, Function0 onFinished) {
        launcher.loadAd(context, platform, onSuccess, onFailure, onFinished);
    }

    public final void noop() {
    }

    public final void destroy() {
        ChannelHub.getCoinChannel().destroy();
    }

    public final void loadAd(
            final Context context, final AdPlacement platform, final Function0<Unit> onSuccess, final Function0<Unit> onFailure, final Function0<Unit> onFinished) {
        // Passes the placement and all three callbacks unchanged to the coin channel's countdown
        // dialog.
        ChannelHub.getCoinChannel().showTaskCountdownDialog(
                context,
                platform,
                onSuccess,
                onFailure,
                onFinished
        );
    }

    /**
     * z becomes AdDialog's releaseOnDismiss; onSuccess is passed as is, so the close button ends
     * without the reload that follows onResult.
     */
    public final void showDialog(
            final Context context,
            final AdPlacement platform,
            final Function0<Unit> onSuccess,
            final Function2<? super Double, ? super String, Unit> onResult,
            final Function0<Unit> onFailure,
            final Function0<Unit> onFinished,
            final boolean z) {
        new AdDialog(
                context,
                platform,
                onSuccess,
                (amount, message) -> {
                    if (onResult != null) {
                        onResult.invoke(amount, message);
                    }
                    // 弹窗返回结果后重新加载广告
                    loadAdStatic(INSTANCE, context, platform, onSuccess, onFailure, onFinished);
                    return Unit.INSTANCE;
                },
                z
        ).show();
    }

    /**
     * Mask bits 4, 8, 16 and 32 null out onSuccess, onResult, onFailure and onFinished, and bit 64
     * forces z to false: a mask of 72 drops onResult and sets z false.
     */
    public static void showDialog$default(
            AdDialogLauncher launcher, Context context, AdPlacement platform, Function0 onSuccess, Function2 onResult, Function0 onFailure, Function0 onFinished, boolean z, int i, Object obj) {
        if ((i & 4) != 0) {
            onSuccess = null;
        }
        if ((i & 8) != 0) {
            onResult = null;
        }
        if ((i & 16) != 0) {
            onFailure = null;
        }
        if ((i & 32) != 0) {
            onFinished = null;
        }
        launcher.showDialog(context, platform, onSuccess, onResult, onFailure, onFinished, (i & 64) != 0 ? false : z);
    }
}
