/*
 * Starts a map SDK and a device utility, and runs a login check through a channel hub whose answer
 * triggers an account-info fetch and, in test mode, a handler for a stored string. initMapSdk and
 * initPlatform do not depend on each other, and the nested callbacks run only when the login
 * verification reports back.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Application;

import analytics.events.ChannelHub;
import app.module.init.source.StringSource;

import com.baidu.mapapi.SDKInitializer;
import com.weldeza.bridge.mine.bean.AccountInfo;

import app.sdk.AppSdk;
import platform.core.base.util.DeviceUtil;

public final class SdkBootstrap {
    /**
     * Single shared instance that callers use in place of constructing this class.
     */
    public static final SdkBootstrap INSTANCE = new SdkBootstrap();

    public final void initMapSdk(Application application) {
        Intrinsics.checkNotNullParameter(application, StringDecryptor.decrypt(""));
        // The map SDK receives AppSdk's application, not the argument, which is only checked for
        // null.
        SDKInitializer.initialize(AppSdk.getApplication());
        DeviceUtil.setup(new String[]{StringDecryptor.decrypt("")});
    }

    public final void initPlatform(Application application) {
        Intrinsics.checkNotNullParameter(application, StringDecryptor.decrypt(""));
        // prepare is called on the mine channel before verifyLogin uses that same channel.
        ChannelHub.getMineChannel().prepare();
        ChannelHub.getMineChannel().verifyLogin(application, LoginStateCallback.INSTANCE);
    }

    public static final class LoginStateCallback extends Lambda implements Function1 {
        public static final LoginStateCallback INSTANCE = new LoginStateCallback();

        @Override
        public Object invoke(Object obj) {
            invoke(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        public LoginStateCallback() {
            super(1);
        }

        /**
         * The login flag is not read, so the account fetch is requested whether or not the user is
         * logged in.
         */
        public final void invoke(boolean isLogin) {
            ChannelHub.getMineChannel().fetchAccountInfo(true, AccountInfoCallback.INSTANCE);
            // The stored string is handed to the test-mode handler only when the splash has not
            // been shown and the SDK reports test mode.
            if (!ChannelHub.getSplashChannel().isSplashShown() && AppSdk.isTestMode()) {
                String value = StringSource.INSTANCE.get();
                TestModeHandler.INSTANCE.handle(value);
            }
        }

        public static final class AccountInfoCallback extends Lambda implements Function1 {
            public static final AccountInfoCallback INSTANCE = new AccountInfoCallback();

            public AccountInfoCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                invoke((AccountInfo) obj);
                return Unit.INSTANCE;
            }

            /**
             * The fetched account info is not used in this callback.
             */
            public final void invoke(AccountInfo it) {
            }
        }
    }
}
