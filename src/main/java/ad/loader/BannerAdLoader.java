/*
 * Requests a banner ad through the mediation SDK once the SDK's configuration is available. A
 * caller builds it with an Activity and three listeners, then calls load with a slot id. load
 * either builds and requests the ad at once or registers configCallback, which calls load again
 * when the configuration arrives. The slot id is kept in a field so that the deferred path can
 * reuse it. getBannerAd exposes the current ad for display, and destroy releases the ad, clears
 * the held references and unregisters the callback.
 */
package ad.loader;

import app.core.StringDecryptor;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

/**
 * 横幅广告加载类
 */
public class BannerAdLoader {

    private static final String TAG = StringDecryptor.decrypt("NQArHRFN")
            + BannerAdLoader.class.getSimpleName();

    public String slotId;

    public Activity activity;

    public GMBannerAd bannerAd;

    public GMBannerAdLoadCallback loadCallback;

    public GMBannerAdListener listener;

    public GMNativeToBannerListener nativeToBannerListener;

    /**
     * Fires when SDK configuration finishes loading. It goes back through load, so the stored
     * slotId is checked against configLoadSuccess again before loadAdInternal runs.
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            load(slotId);
        }
    };

    public BannerAdLoader(Activity activity, GMBannerAdLoadCallback loadCallback,
                          GMBannerAdListener bannerAdListener,
                          GMNativeToBannerListener nativeToBannerListener) {
        this.activity = activity;
        this.loadCallback = loadCallback;
        this.listener = bannerAdListener;
        this.nativeToBannerListener = nativeToBannerListener;
    }

    /**
     * Destroys the current ad before dropping references. It also unregisters configCallback, so a
     * pending registration cannot later build an ad with the cleared activity.
     */
    public void destroy() {
        if (bannerAd != null) bannerAd.destroy();
        activity = null;
        bannerAd = null;
        loadCallback = null;
        listener = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    /**
     * Stores slotId first because configCallback reads this field, not a parameter, when the
     * configuration arrives later.
     */
    public void load(String slotId) {
        this.slotId = slotId;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAdInternal(slotId);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public GMBannerAd getBannerAd() {
        return bannerAd;
    }

    /**
     * Any previous ad is destroyed before a new GMBannerAd replaces it, so repeated loads do not
     * leave the old one alive. activity must still be non-null here, which holds only before
     * destroy.
     */
    public final void loadAdInternal(String slotId) {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new GMBannerAd(activity, slotId);
        bannerAd.setAdBannerListener(listener);
        bannerAd.setNativeToBannerListener(nativeToBannerListener);
        //设置广点通,需要设置的参数。
        FrameLayout.LayoutParams nativeAdLogoParams = new FrameLayout.LayoutParams(UIUtils.dip2px(activity.getApplicationContext(), 40), UIUtils.dip2px(activity.getApplicationContext(), 13), Gravity.RIGHT | Gravity.TOP);
        GMAdSlotGDTOption.Builder gdtOption = GMAdOptionUtil.getGMAdSlotGDTOption()
                .setNativeAdLogoParams(nativeAdLogoParams);

        GMAdSlotBanner adSlotBanner = new GMAdSlotBanner.Builder()
                .setBannerSize(6) // 设置 banner 广告大小尺寸
                .setImageAdSize(320, 150)
                .setAllowShowCloseBtn(true) // 是否允许Banner广告关闭
                .setBidNotify(true) // 是否开启PC段返回参与竟价信息
                .setGMAdSlotGDTOption(gdtOption.build()) //广点通相关参数设置
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setMuted(true)
                .build();

        bannerAd.loadAd(adSlotBanner, loadCallback);
    }

}
