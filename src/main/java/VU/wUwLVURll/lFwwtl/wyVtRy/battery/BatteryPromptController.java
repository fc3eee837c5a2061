/*
 * Shows a choice dialog on the top activity, but only after a chain of gates passes. The task
 * feature must be enabled on the home channel and the settings store must not be blocked. The app
 * must also be in the foreground with a live top activity, and TaskProgressChecker's state must
 * not be 1. The first failed gate returns silently.
 */
package VU.wUwLVURll.lFwwtl.wyVtRy.battery;

import analytics.events.ChannelHub;
import app.core.activity.ActivityManager2;
import app.coin.reward.ui.AppSettings;
import app.ui.choice.ChoiceDialogLauncher;
import app.core.StringDecryptor;

import android.app.Activity;

public final class BatteryPromptController {

    public static final BatteryPromptController INSTANCE;

    static {
        StringDecryptor.decrypt("");
        INSTANCE = new BatteryPromptController();
    }

    public void showPrompt(int promptType) {
        // 规则校验
        if (!ChannelHub.getHomeChannel().isTaskEnabled()) return;
        if (AppSettings.store.isBlocked()) return;
        if (!ActivityManager2.Companion.getInstance().isAppForeground()) return;

        Activity activity = ActivityManager2.Companion.getInstance().getTopActivity();
        if (activity == null) return;
        // A finishing or destroyed activity has no usable window. Attaching a dialog to it would
        // fail or leak the window.
        if (activity.isFinishing() || activity.isDestroyed()) return;

        // State 1 is TaskProgressChecker's starting value, so prompts stay off until some caller
        // sets another state.
        if (TaskProgressChecker.INSTANCE.getState() == 1) return;

        // 2 is the mask of the parameters left at their defaults
        ChoiceDialogLauncher.show$default(ChoiceDialogLauncher.INSTANCE, activity, null, 2, null);
    }

    public void showPromptDelayed(final int promptType) {
        showPrompt(promptType);
    }
}
