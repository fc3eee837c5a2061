/*
 * Requests an interstitial ad through the mediation SDK, waiting for the SDK configuration when it
 * is not yet loaded. load records the slot id and either calls loadAdInternal directly or
 * registers configCallback, which calls loadAdInternal with that stored id once the configuration
 * arrives. Each loadAdInternal call assigns a new GMInterstitialAd, which getInterstitialAd
 * returns for showing, and sends results to the injected loadCallback. destroy destroys the ad,
 * clears the activity and the callback, and unregisters configCallback.
 */
package ad.loader;

import app.core.StringDecryptor;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

/**
 * 插屏广告类
 */
public class InterstitialAdLoader {
    private static final String TAG = StringDecryptor.decrypt("NQArHRFN")
            + InterstitialAdLoader.class.getSimpleName();

    /**
     * {@link GMInterstitialAd} 插屏广告加载器
     */
    public GMInterstitialAd interstitialAd;
    /**
     * {@link GMInterstitialAdLoadCallback} 插屏广告加载回调
     */
    public GMInterstitialAdLoadCallback loadCallback;

    /**
     * {@link GMSettingConfigCallback} SDK配置拉取成功的回调
     * 注册该回调主要是为了当配置拉取成功后进行广告加载
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        // Reads the slotId field when the callback fires, so it uses the id from the most recent
        // load call.
        @Override
        public void configLoad() {
            loadAdInternal(slotId);
        }
    };

    /**
     * 请求广告需要的广告位id
     */
    public String slotId;

    /**
     * 广告需要运行的上下文对象
     */
    public Activity activity;

    /**
     * 插屏广告类的构造
     *
     * @param activity     Activity对象
     * @param loadCallback 插屏广告加载回调（这是一个外部注入）
     */
    public InterstitialAdLoader(Activity activity, GMInterstitialAdLoadCallback loadCallback) {
        this.activity = activity;
        this.loadCallback = loadCallback;
    }

    /**
     * 加载广告的内部方法，主要是构造了插屏广告需要的slot配置，然后请求广告
     *
     * @param slotId 广告位id
     */
    public final void loadAdInternal(String slotId) {
        // 创建广告加载器对象
        interstitialAd = new GMInterstitialAd(activity, slotId);
        // The Baidu and GDT options come from the SDK helper's defaults. The 600 by 600 size and
        // half volume are fixed for every request.
        GMAdSlotInterstitial adSlotInterstitial = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600) // 期望模版广告view的size
                .setVolume(0.5f) // 0～1 初始情况下, 视频的声音大小
                .setBidNotify(true) // 是否开启PC段返回参与竟价信息
                .build();
        // 开始加载广告
        interstitialAd.loadAd(adSlotInterstitial, loadCallback);
    }

    /**
     * 销毁广告加载器
     */
    public void destroy() {
        // 销毁加载器内部的广告对象
        if (interstitialAd != null) interstitialAd.destroy();
        // Once activity and loadCallback are cleared, a later loadAdInternal call would pass nulls
        // to the SDK, so the loader should not be reused after destroy.
        activity = null;
        loadCallback = null;
        // 取消注册广告SDK配置拉取监听回调
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    /**
     * 触发广告加载逻辑的接口，广告需要的广告位id由外部传入
     *
     * @param slotId 广告位id
     */
    public void load(String slotId) {
        this.slotId = slotId;
        // 此处判断广告SDK配置是否已经初始化成功，若已经成功就加载广告；
        // 若还未初始化，则注册接口监听，等待配置初始化完毕后加载广告
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAdInternal(slotId);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * 获取内部广告对象，通过它来展示广告
     */
    public GMInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }
}
