/*
 * Gate checks that wrap RolloutBucket.isInRollout and SampleBucket.isInSample with fixed
 * arguments, mostly 1; isAppOpAllowedForApp passes 10. The methods without a parameter use
 * AppSdk's context instead of one passed in. isAppOpAllowed returns true outright when the
 * provider's isDebuggable flag is set.
 */
package app.stats.util;

import android.content.Context;

import app.device.util.RolloutBucket;
import app.device.util.SampleBucket;
import app.sdk.AppSdk;

public class OpsChecker {
    public static boolean isOpAllowed(Context context) {
            return RolloutBucket.isInRollout(context, 1);

    }

    public static boolean isAppOpAllowed() {
        if (AppSdk.isForeground()) {
            return true;
        }
        // Same check as isOpAllowed, applied to the SDK's own context.
        return RolloutBucket.isInRollout(AppSdk.getContext(), 1);
    }

    public static boolean isPermissionGranted(Context context) {
            return SampleBucket.isInSample(context,1);
    }

    public static boolean isContextOpAllowed(Context context) {
            return RolloutBucket.isInRollout(context, 1);
    }

    public static boolean isAppOpAllowedForApp() {
            // Uses 10 where every other rollout check here uses 1.
            return RolloutBucket.isInRollout(AppSdk.getContext(), 10);
    }

    public static boolean isContextPermissionGranted(Context context) {
            return SampleBucket.isInSample(context, 1);
    }

    public static boolean isPermissionGrantedCompat(Context context) {
            return SampleBucket.isInSample(context, 1);
    }
}
