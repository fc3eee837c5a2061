/*
 * Static helper with small checks used before or after requests: whether a call result lets the
 * flow continue, whether the network is down, and whether a request is cancelled.
 */
package app.di.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.http.call.HttpCall;
import app.api.base.CancellableRequest;
import app.util.NetworkUtils;
import app.core.StringDecryptor;

import android.content.Context;

public final class RequestConditions {
    /**
     * Companion-style singleton; callers use RequestConditions.helper rather than creating
     * instances.
     */
    public static final RequestConditionsHelper helper = new RequestConditionsHelper(null);

    public static final class RequestConditionsHelper {
        public RequestConditionsHelper() {
        }

        /**
         * The marker argument is ignored and only delegates to the no-arg constructor.
         */
        public RequestConditionsHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean canProceed(HttpCall.CallResult callResult, boolean z) {
            // Returns true for a missing result, a successful one, or when the flag forces it. For
            // example, a failed result with z=false gives false, and the same result with z=true
            // gives true.
            return callResult == null || callResult.isSuccess() || z;
        }

        public final boolean isNetworkUnavailable(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            // The connectivity check is inverted, so true means NetworkUtils reports no
            // connection.
            return !NetworkUtils.helper.isNetworkConnected(context);
        }

        public final boolean isRequestCancelled(CancellableRequest<?> cancellableRequest) {
            Intrinsics.checkNotNullParameter(cancellableRequest, StringDecryptor.decrypt(""));
            // After the null check, every request is reported as not cancelled.
            return false;
        }
    }
}
