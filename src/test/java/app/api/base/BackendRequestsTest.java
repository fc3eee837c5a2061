package app.api.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.util.ArrayMap;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.call.http.ChannelFactory;
import app.config.ApiHost;
import app.home.promotion.PromotionHomeRequest;
import app.http.call.HttpCall;
import app.http.call.ResultCallback;
import app.http.call.base.BaseCall;
import app.scope.result.ApiResult;
import backend.standin.BackendStandIn;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The app's call chain against a silent port, a closed port and the back end's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestsTest {
    @Before
    public void setUp() {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
    }

    /**
     * Null means no answer yet. Each callback sets a non-null Integer, so any outcome ends the
     * wait.
     */
    private static <T> T await(AtomicReference<T> out) {
        long end = System.currentTimeMillis() + 15000;
        while (out.get() == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no answer", out.get());
        return out.get();
    }

    interface Probe {
        @POST
        Call<ApiResult<Object>> post(@Url String url, @Body ArrayMap<String, Object> body);
    }

    /** Sends one request through the app's call chain (StreamCall, ResponseCallback, BaseCall); returns the code. */
    private int code(String baseUrl, String path) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS).build())
                .addConverterFactory(GsonConverterFactory.create()).build();
        AtomicReference<Integer> out = new AtomicReference<>();
        // An empty anonymous subclass of BaseCall with a default CallConfig, so the app's own
        // result handling decides the code.
        HttpCall<ApiResult<Object>> call = new BaseCall<ApiResult<Object>>(new HttpCall.CallConfig()) {
        };
        call.setCallback(new ResultCallback<ApiResult<Object>>() {
            @Override
            public void onError(ApiResult<Object> from, int code, String message) {
                out.set(code);
            }

            @Override
            public void onResult(ApiResult<Object> from) {
                out.set(200);
            }
        });
        // adapt ignores the Retrofit it is given and uses the one built above, so this base URL
        // and timeout apply.
        new ChannelFactory<ApiResult<Object>>() {
            @Override
            public Call<ApiResult<Object>> adapt(Retrofit ignored) {
                // A path that starts with "/" resolves against the host root of the base URL.
                return retrofit.create(Probe.class).post(path, new ArrayMap<>());
            }
        }.createCall().enqueue(call);
        return await(out);
    }

    @Test
    public void failuresReachTheCallbackWithTheirCodes() throws Exception {
        // The socket is bound but never read from, so the connection opens and no answer comes.
        // The read timeout then gives code 3.
        try (ServerSocket silent = new ServerSocket(0)) {
            assertEquals(3, code("http://127.0.0.1:" + silent.getLocalPort() + "/", "/promotion/home"));
        }
        int closed;
        // Binds and closes at once to get a port with nothing listening, so the connection is
        // refused. That gives code -1000.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        assertEquals(-1000, code("http://127.0.0.1:" + closed + "/", "/promotion/home"));
        assertEquals(404, code(ApiHost.INSTANCE.getBaseUrl(), "/unknown"));
    }

    @Test
    public void aRequestCanBeCancelledBeforeItIsSent() {
        // Cancelling a request that was never sent must not throw.
        new PromotionHomeRequest().cancel();
    }
}
