package app.api.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.util.ArrayMap;

import com.cdandroid.hzshorcts.R;
import com.google.gson.Gson;
import com.weldeza.bridge.coin.PanelsItemBean;
import com.weldeza.bridge.coin.SignRelationTaskBean;
import com.weldeza.bridge.coin.TaskInfoEntity;
import com.weldeza.bridge.mine.bean.AccountInfo;
import com.weldeza.pharse.bean.RoboUserBean;
import com.weldeza.stepcount.mine.bean.WithdrawEntity;
import com.weldeza.stepcount.mine.withdraw.entity.WithdrawDetailEntity;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.call.http.ChannelFactory;
import app.config.ApiHost;
import app.core.bridge.module.task.SignRelationTask;
import app.di.FactoryProvider;
import app.home.promotion.PromotionHomeRequest;
import app.http.call.HttpCall;
import app.http.call.ResultCallback;
import app.http.call.base.BaseCall;
import app.promotion.api.PromotionContentRequest;
import app.promotion.api.RandomNicknameRequest;
import app.promotion.task.AccountInfoTask;
import app.promotion.task.WithdrawRecordTask;
import app.promotion.withdraw.api.WithdrawDetailTask;
import app.scope.result.ApiResult;
import backend.standin.BackendStandIn;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The app's request classes against the back end's stand-in, started the way ProgramStart starts it. */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestsTest {
    private Application app;

    @Before
    public void setUp() {
        BackendStandIn.start(ApiHost.INSTANCE.getBaseUrl()).reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs a request through the repository the view models use; returns {result, code}. */
    private <T> Object[] run(CancellableRequest<T> request) {
        AtomicReference<Object[]> out = new AtomicReference<>();
        FactoryProvider.INSTANCE.buildRepository(app).execute(request, new ResultCallback<T>() {
            @Override
            public void onError(T from, int code, String message) {
                out.set(new Object[]{from, code});
            }

            @Override
            public void onResult(T from) {
                out.set(new Object[]{from, 200});
            }
        });
        return await(out);
    }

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

    @SuppressWarnings("unchecked")
    private <T> ApiResult<T> ok(CancellableRequest<ApiResult<T>> request) {
        Object[] answer = run(request);
        assertEquals(200, answer[1]);
        return (ApiResult<T>) answer[0];
    }

    private long homeCoins() {
        TaskInfoEntity home = this.<TaskInfoEntity>ok(new PromotionHomeRequest()).getData();
        for (PanelsItemBean panel : home.getUserInfo().getPanels()) {
            if (panel.getType() == 1) {
                return Long.parseLong(panel.getValue());
            }
        }
        throw new AssertionError("no coin panel");
    }

    @Test
    public void signInRaisesTheBalanceHomeShows() {
        long before = homeCoins();
        ApiResult<SignRelationTaskBean> sign = ok(new SignRelationTask(0.3, "s1", "t1"));
        assertEquals(1, sign.getCode());
        int reward = sign.getData().getPromotion().getIncentContents().get(0).getValue(); // what the sign-in granted
        assertEquals(before + reward, homeCoins());
        ApiResult<SignRelationTaskBean> again = ok(new SignRelationTask(0.3, "s1", "t1"));
        assertEquals(0, again.getCode());
        assertEquals(before + reward, homeCoins());
    }

    @Test
    public void theServerChecksTheSignatureOfWhatItGets() throws Exception {
        SignRelationTask task = new SignRelationTask(0.3, "s1", "t1");
        assertEquals(1, this.<SignRelationTaskBean>ok(task).getCode());

        ArrayMap<String, Object> params = task.getParams();
        String key = app.getString(R.string.task_content_key);
        params.put(key, ((String) params.get(key)).replace("\"amount\":0.3", "\"amount\":3.0"));
        Request.Builder tampered = new Request.Builder().url(ApiHost.INSTANCE.getBaseUrl() + "promotion/relation_task")
                .post(RequestBody.create(new Gson().toJson(params), MediaType.get("application/json")));
        for (Map.Entry<String, String> header : task.getResult().getParams().getParams().getHeaders().entrySet()) {
            tampered.header(header.getKey(), header.getValue());
        }
        try (Response response = new OkHttpClient().newCall(tampered.build()).execute()) {
            assertEquals(403, response.code());
        }
    }

    @Test
    public void accountInfoCarriesTheCoinBalance() {
        AccountInfo info = this.<AccountInfo>ok(new AccountInfoTask()).getData();
        assertEquals(homeCoins(), info.getGold().getUseful());
    }

    @Test
    public void withdrawStatusListsTheLevelsLeft() {
        WithdrawEntity entity = this.<WithdrawEntity>ok(new WithdrawRecordTask()).getData();
        assertFalse(entity.getStatus().getWithdrawInfo().getDaily().isEmpty());
        WithdrawDetailEntity detail = this.<WithdrawDetailEntity>ok(new WithdrawDetailTask()).getData();
        assertEquals(entity.getStatus().getWithdrawn().size(), detail.getDataList().size());
    }

    @Test
    public void nicknamesAndContentAreLists() {
        List<RoboUserBean> users = this.<List<RoboUserBean>>ok(new RandomNicknameRequest()).getData();
        assertFalse(users.isEmpty());
        assertFalse(users.get(0).getNickName().isEmpty());
        assertNotNull(this.<List<Object>>ok(new PromotionContentRequest()).getData());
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
        new ChannelFactory<ApiResult<Object>>() {
            @Override
            public Call<ApiResult<Object>> adapt(Retrofit ignored) {
                return retrofit.create(Probe.class).post(path, new ArrayMap<>());
            }
        }.createCall().enqueue(call);
        return await(out);
    }

    @Test
    public void failuresReachTheCallbackWithTheirCodes() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            assertEquals(3, code("http://127.0.0.1:" + silent.getLocalPort() + "/", "/promotion/home"));
        }
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        assertEquals(-1000, code("http://127.0.0.1:" + closed + "/", "/promotion/home"));
        assertEquals(404, code(ApiHost.INSTANCE.getBaseUrl(), "/unknown"));
    }
}
