/*
 * Requests native feed ads through the mediation SDK, holding the request until the SDK
 * configuration is loaded. load saves the slot id, ad count and style type in fields. It then
 * calls loadAdInternal directly or registers configCallback, which replays the same three saved
 * values once the configuration arrives. loadAdInternal sizes the ad image from the screen width
 * and places the GDT logo at the top right, and results reach the injected loadCallback. destroy
 * releases the ad, clears references and unregisters configCallback.
 */
package ad.loader;

import app.core.StringDecryptor;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

/**
 * 信息流广告适配器
 */
public class NativeAdLoader {
    private static final String TAG = StringDecryptor.decrypt("NQArHRFN")
            + NativeAdLoader.class.getSimpleName();

    /**
     * {@link GMUnifiedNativeAd} 信息流广告加载器
     */
    public GMUnifiedNativeAd nativeAd;
    /**
     * {@link GMNativeAdLoadCallback} 信息流广告加载回调
     */
    public GMNativeAdLoadCallback loadCallback;

    /**
     * {@link GMSettingConfigCallback} SDK配置拉取成功的回调
     * 注册该回调主要是为了当配置拉取成功后进行广告加载
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // All three arguments come from fields set by the last load call, so a deferred
            // request matches the most recent parameters.
            loadAdInternal(slotId, adCount, adStyleType);
        }
    };

    /**
     * 广告所在的广告位
     */
    public String slotId;
    /**
     * 本次请求的广告数量
     */
    public int adCount;

    /**
     * 当前请求广告的样式类型
     */
    public int adStyleType;

    /**
     * 运行广告的上下文对象
     */
    public Activity activity;

    /**
     * 信息流广告类的构造
     *
     * @param activity     Activity对象
     * @param loadCallback 信息流广告加载回调（这是一个外部注入）
     */
    public NativeAdLoader(Activity activity, GMNativeAdLoadCallback loadCallback) {
        this.activity = activity;
        this.loadCallback = loadCallback;
    }

    /**
     * 加载广告的内部方法，主要是构造了信息流广告需要的slot配置，然后请求广告
     *
     * @param slotId      广告位id
     * @param adCount     请求广告数量
     * @param adStyleType 广告样式类型
     */
    public final void loadAdInternal(String slotId, int adCount, int adStyleType) {
        nativeAd = new GMUnifiedNativeAd(activity, slotId);

        // 创建广告位配置
        //设置广点通,需要设置的参数。
        FrameLayout.LayoutParams nativeAdLogoParams = new FrameLayout.LayoutParams(UIUtils.dip2px(activity.getApplicationContext(), 40), UIUtils.dip2px(activity.getApplicationContext(), 13), Gravity.RIGHT | Gravity.TOP);
        GMAdSlotGDTOption.Builder gdtOption = GMAdOptionUtil.getGMAdSlotGDTOption()
                .setNativeAdLogoParams(nativeAdLogoParams);

        GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百度平台,需要的参数
                .setGMAdSlotGDTOption(gdtOption.build()) // 广点通平台,需要的参数
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())  //admob相关参数设置
                .setAdStyleType(adStyleType) // 模版广告样式类型
                .setImageAdSize((int) UIUtils.getScreenWidthDp(activity.getApplicationContext()) - 80, 0)
                .setAdCount(adCount) // 请求广告数量
                .setBidNotify(true) // 是否开启PC段返回参与竟价信息
                .build();

        // 请求广告信息流
        nativeAd.loadAd(adSlotNative, loadCallback);
    }

    /**
     * 销毁广告加载器
     */
    public void destroy() {
        // Unregistering configCallback here keeps a later configuration event from calling
        // loadAdInternal with the cleared activity.
        if (nativeAd != null) nativeAd.destroy();
        activity = null;
        loadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    /**
     * The fields are written before the config check because the deferred callback reads them
     * instead of these parameters.
     */
    public void load(String slotId, int adCount, int adStyleType) {
        this.slotId = slotId;
        this.adCount = adCount;
        this.adStyleType = adStyleType;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAdInternal(slotId, adCount, adStyleType);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }
}
