package app.auth.login.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import app.account.model.AccountRecord;
import app.account.query.DbQuery;
import app.auth.sdk.account.login.LoginCallback;
import app.auth.sdk.account.login.LoginHost;
import app.config.ApiHost;
import app.net.signing.SdkUtils;
import app.sdk.AppSdk;
import app.net.analytics.Analytics;
import backend.standin.AccountForms;
import backend.standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordLoginTest {
    private Context context;
    private final LoginHost host = () -> context;

    static final class Result implements LoginCallback {
        AccountRecord record;
        Integer errorCode;

        @Override public void onPrePrepare(int loginType) { }
        @Override public void onPrepareFinish() { }
        @Override public void onPreLogin(int loginType) { }
        @Override public void onLoginSuccess(AccountRecord r) { record = r; }
        @Override public void onLoginFailed(int code, String message) { errorCode = code; }

        boolean done() {
            return record != null || errorCode != null;
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppSdk.initWithContext(context);
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        AccountForms.configure(SdkUtils.getChannel(context), Analytics.getConfig().getSecretKey());
        AccountForms.register("13800000001", "pw-1");
    }

    private static void await(Result result) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!result.done() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Test
    public void passwordLoginStoresTheAccountAndHandsItToTheCallback() {
        Bundle bundle = new Bundle();
        bundle.putString("", "13800000001");
        Result result = new Result();

        new PasswordLoginHandler(host, AccountForms.MOBILE_LOGIN).startLogin(bundle, result);
        await(result);

        assertNotNull(result.record.title);
        assertSame(null, result.errorCode);
        assertEquals(result.record.title, DbQuery.findFirst(context).title);
    }

    @Test
    public void wrongPasswordReachesTheErrorPath() {
        Result result = new Result();

        new BundleLoginHandler(host, AccountForms.PASSWORD_LOGIN).loginWithAccount("13800000001", "wrong", result);
        await(result);

        assertEquals(Integer.valueOf(AccountForms.WRONG_PASSWORD), result.errorCode);
        assertNull(DbQuery.findFirst(context));
    }

    @Test
    public void signedRequestIsCheckedByTheServer() {
        AccountForms.configure(SdkUtils.getChannel(context), "another-key");
        Result result = new Result();

        new BundleLoginHandler(host, AccountForms.PASSWORD_LOGIN).loginWithAccount("13800000001", "pw-1", result);
        await(result);

        assertEquals(Integer.valueOf(AccountForms.BAD_SIGNATURE), result.errorCode);
    }
}
