/*
 * Requests a full-screen interstitial ad through the mediation SDK, deferring the request until
 * the SDK configuration is loaded. load saves the slot id, then either calls loadAdInternal at
 * once or registers configCallback, which calls loadAdInternal with the saved id later. The
 * request carries the identifier from the OAID helper as the user id, plus one custom key-value
 * entry. Results go to the injected loadCallback. getInterstitialFullAd returns the latest ad
 * object, and destroy releases it and unregisters configCallback.
 */
package ad.loader;

import app.core.StringDecryptor;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.util.HashMap;
import java.util.Map;

import org.bun.mittmdid.help.MiitHelper;

/**
 * 全屏插屏广告的加载类
 */
public class InterstitialFullAdLoader {
    static {
        StringDecryptor.decrypt("");
    }

    /**
     * {@link GMInterstitialFullAd} 插屏全屏广告加载器
     */
    public GMInterstitialFullAd interstitialFullAd;
    /**
     * {@link GMInterstitialFullAdLoadCallback} 插屏全屏广告加载回调
     */
    public GMInterstitialFullAdLoadCallback loadCallback;

    /**
     * {@link GMSettingConfigCallback} SDK配置拉取成功的回调
     * 注册该回调主要是为了当配置拉取成功后进行广告加载
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadAdInternal(slotId);
        }
    };

    /**
     * 广告请求需要的广告位id
     */
    public String slotId;

    /**
     * 广告运行时需要的上下文对象
     */
    public Activity activity;

    /**
     * 插屏全屏类的构造
     *
     * @param activity     Activity对象
     * @param loadCallback 插屏全屏广告加载回调（这是一个外部注入）
     */
    public InterstitialFullAdLoader(Activity activity, GMInterstitialFullAdLoadCallback loadCallback) {
        this.activity = activity;
        this.loadCallback = loadCallback;
    }

    /**
     * 加载广告的内部方法，主要是构造了插屏广告需要的slot配置，然后请求广告
     *
     * @param slotId 广告位id
     */
    public final void loadAdInternal(String slotId) {
        // 创建加载器对象
        interstitialFullAd = new GMInterstitialFullAd(activity, slotId);
        // A fresh single-entry map is built for each request and passed as custom data; both its
        // key and its value come from StringDecryptor.
        Map<String, String> extraAdInfo = new HashMap<>();
        extraAdInfo.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // setOrientation(2) and the 600 by 600 image size are fixed for every request. The user id
        // is fetched from MiitHelper on each call, so it reflects whatever that helper returns at
        // request time.
        GMAdSlotInterstitialFull adSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百度平台,需要的参数
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 广点通平台,需要的参数
                .setImageAdSize(600, 600)
                .setVolume(0.5f) //0～1 初始情况下, 视频的声音大小
                .setUserID(MiitHelper.getOAID()) // 用户id
                .setCustomData(extraAdInfo) // 用户的额外参数
                .setOrientation(2) // 横竖屏方向
                .setBidNotify(true) // 是否开启PC段返回参与竟价信息
                .build();
        // 请求广告，通过loadCallback回调广告加载状态
        interstitialFullAd.loadAd(adSlotInterstitialFull, loadCallback);
    }

    /**
     * 销毁广告加载器
     */
    public void destroy() {
        // Destroys the ad and unregisters configCallback, so a configuration event after destroy
        // cannot build an ad with the nulled activity.
        if (interstitialFullAd != null) interstitialFullAd.destroy();
        activity = null;
        loadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    /**
     * The slot id is stored before the config check because the deferred callback reads the field
     * rather than this parameter.
     */
    public void load(String slotId) {
        this.slotId = slotId;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAdInternal(slotId);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * 获取内部广告对象，通过它来展示广告
     */
    public GMInterstitialFullAd getInterstitialFullAd() {
        return interstitialFullAd;
    }
}
