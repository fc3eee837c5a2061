package app.auth.login.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.account.model.AccountRecord;
import app.account.query.DbQuery;
import app.auth.sdk.account.login.LoginCallback;
import app.auth.sdk.account.login.LoginHost;
import app.config.ApiHost;
import app.net.http.OkHttpRequest;
import app.net.request.Converter;
import app.net.request.Listener2;
import app.net.request.RequestBuilder;
import app.net.session.FormBodyFactory;
import app.net.session.SessionStore;
import app.net.session.TokenExtractInterceptor;
import app.sdk.AppSdk;
import backend.standin.AccountForms;
import backend.standin.BackendStandIn;
import com.weldeza.stepcount.project.Waits;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordLoginTest {
    private Context context;
    /**
     * The lambda reads the context field each time it is called. The host is created before setUp
     * sets context, yet it still sees the application.
     */
    private final LoginHost host = () -> context;

    static final class Result implements LoginCallback {
        AccountRecord record;
        Integer errorCode;
        /**
         * Set by onPrepareFinish. Checked without waiting in the empty-bundle test.
         */
        boolean prepared;

        @Override public void onPrePrepare(int loginType) { }
        @Override public void onPrepareFinish() { prepared = true; }
        @Override public void onPreLogin(int loginType) { }
        @Override public void onLoginSuccess(AccountRecord r) { record = r; }
        @Override public void onLoginFailed(int code, String message) { errorCode = code; }

        /**
         * True once either outcome has arrived. The two prepare callbacks and onPreLogin do not
         * end the wait.
         */
        boolean done() {
            return record != null || errorCode != null;
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppSdk.initWithContext(context);
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl());
        AccountForms.register("13800000001", "pw-1");
    }

    /**
     * Gives up silently after 10 s. The test's own assertions then catch a missing answer.
     */
    private static void await(Result result) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!result.done() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Yields between looper runs so other threads carrying the network call can make
            // progress.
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

        // The success path must hand over a record with a title. The next line checks that no
        // error code came with it.
        assertNotNull(result.record.title);
        assertSame(null, result.errorCode);
        // The record given to the callback is the one saved in the local database.
        assertEquals(result.record.title, DbQuery.findFirst(context).title);
    }

    @Test
    public void wrongPasswordAndUnknownAccountReachTheErrorPath() {
        Result wrong = new Result();
        new BundleLoginHandler(host, AccountForms.PASSWORD_LOGIN).loginWithAccount("13800000001", "wrong", wrong);
        await(wrong);
        Result unknown = new Result();
        new BundleLoginHandler(host, AccountForms.PASSWORD_LOGIN).loginWithAccount("13800000999", "pw-1", unknown);
        await(unknown);

        assertEquals(Integer.valueOf(AccountForms.WRONG_PASSWORD), wrong.errorCode);
        assertEquals(Integer.valueOf(AccountForms.NO_ACCOUNT), unknown.errorCode);
        // Neither failed login leaves an account in the database.
        assertNull(DbQuery.findFirst(context));
    }

    @Test
    public void preparingBeforeAnyLoginWithoutACallbackDoesNothing() {
        // A null callback on a fresh handler must neither throw nor store an account.
        new BundleLoginHandler(host, AccountForms.PASSWORD_LOGIN).prepare(null);

        assertNull(DbQuery.findFirst(context));
    }

    @Test
    public void aBundleLoginWithoutAnAccountOrUserIdEndsItsPreparation() {
        Result result = new Result();

        // Checked without await, so with no account or user id the preparation must end before
        // startLogin returns.
        new BundleLoginHandler(host, AccountForms.PASSWORD_LOGIN).startLogin(new Bundle(), result);

        assertTrue("preparation never ended", result.prepared);
    }

    @Test
    public void smsLoginGetsTheAccountOfItsCodeAndKeepsIt() {
        Bundle bundle = new Bundle();
        bundle.putString("", "sms-code-1");
        Result result = new Result();

        new SmsLoginHandler(host, AccountForms.SMS_LOGIN).startLogin(bundle, result);
        await(result);

        assertNull(result.errorCode);
        assertEquals(result.record.title, DbQuery.findFirst(context).title);
    }

    @Test
    public void aDeviceWithoutAccountLogsInByItsDeviceCode() {
        Result result = new Result();

        // With no stored account, saveIfMissing logs in by device code and reports through the
        // given callback.
        DbQuery.saveIfMissing(context, result);
        await(result);

        assertNull(result.errorCode);
        assertEquals(result.record.title, DbQuery.findFirst(context).title);
    }

    /** The login POST of an SMS code, answered to the listener. */
    private RequestBuilder codeLogin(OkHttpRequest http, Listener2<String> listener) {
        // Sets the SMS code login's parts on a new request: the base URL from FormBodyFactory, 17,
        // the code form, and the listener.
        RequestBuilder builder = http.newRequest();
        builder.with(FormBodyFactory.getBaseUrl(context));
        builder.with(17);
        builder.with(FormBodyFactory.buildCodeForm(context, "sms-code-1"));
        builder.with(listener);
        return builder;
    }

    @Test
    public void aLoginPostWhoseResponseConverterFailsIsSentOnceAndItsAnswerArrives() throws Exception {
        OkHttpRequest http = new OkHttpRequest(context);
        AtomicInteger sent = new AtomicInteger();
        // A network interceptor runs once per request put on the wire, so a retry would raise the
        // count above 1.
        http.client = http.client.newBuilder().addNetworkInterceptor(chain -> {
            sent.incrementAndGet();
            return chain.proceed(chain.request());
        }).build();
        String[] answer = new String[1];
        RequestBuilder builder = codeLogin(http, new Listener2<String>() {
            @Override public void onStart() { }
            @Override public void onSuccess(String body) { answer[0] = body; }
            @Override public void onError(int code, String message) { answer[0] = "error " + code + " " + message; }
            @Override public void onFinish() { }
        });
        // A response converter that always throws replaces the default one.
        builder.with(new Converter<Request, Response>() {
            @Override public Response convert(Response response) { throw new IllegalStateException("unreadable answer"); }
            @Override public Request reverse(Request request) { return null; }
        });
        builder.build().execute();

        assertTrue(Waits.waitFor(100, () -> answer[0] != null));
        // The failing converter must not cause a second send.
        assertEquals(1, sent.get());
        // The listener must get the raw JSON body rather than an error text, which would start
        // with "error".
        assertTrue(answer[0], answer[0].startsWith("{"));
    }

    @Test
    public void aLoginAnswerCutShortReportsItsErrorOnTheMainThread() throws Exception {
        OkHttpRequest http = new OkHttpRequest(context);
        http.client = http.client.newBuilder().addNetworkInterceptor(chain -> {
            Response full = chain.proceed(chain.request());
            byte[] sent = full.body().bytes();
            // Declares a length 100 bytes longer than the body it carries, so reading the answer
            // ends early and fails.
            return full.newBuilder().body(ResponseBody.create(full.body().contentType(), sent.length + 100, new Buffer().write(sent))).build();
        }).build();
        Thread[] errorThread = new Thread[1];
        codeLogin(http, new Listener2<String>() {
            @Override public void onStart() { }
            @Override public void onSuccess(String body) { }
            @Override public void onError(int code, String message) { errorThread[0] = Thread.currentThread(); }
            @Override public void onFinish() { }
        }).build().execute();

        assertTrue(Waits.waitFor(100, () -> errorThread[0] != null));
        // The error must reach the listener on the main looper's thread, not on the network
        // thread.
        assertSame(Looper.getMainLooper().getThread(), errorThread[0]);
    }

    @Test
    public void aJsonAnswerWithoutACharsetStillYieldsItsToken() {
        Response answer = new Response.Builder().request(new Request.Builder().url(ApiHost.INSTANCE.getBaseUrl()).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("{\"\":{\"\":\"token-1\"}}".getBytes(StandardCharsets.UTF_8), MediaType.get("application/json"))).build();

        new TokenExtractInterceptor(context).convert(answer);

        // convert stores the token in the SessionStore singleton, where the test reads it back.
        assertEquals("token-1", SessionStore.getInstance().getToken());
    }
}
