/*
 * Loads a splash ad through the mediation SDK once its settings config is available, and logs an
 * analytics event for each path taken. requestAd stores the slot ID and either loads immediately,
 * logging a load event, or logs a wait event and registers configCallback. When the config later
 * arrives, configCallback logs a config-loaded event and loads with the stored slot. Before the
 * load starts, loadSplashAd attaches the listener given to the constructor. release destroys the
 * ad, clears the activity, callback and listener, and unregisters the config callback.
 */
package ad.loader;

import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import android.app.Activity;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import analytics.events.AnalyticsEvents;

public class SplashAdHelper {

    private static final String TAG = StringDecryptor.decrypt("") + SplashAdHelper.class.getSimpleName();

    public String slotId;//广告位ID
    /**
     * Set only by the constructor and passed to the slot builder on every load.
     */
    public boolean forceLoadBottom = false;//是否强制加载下层开屏广告

    public Activity activity;
    public GMSplashAdListener adListener;
    public GMSplashAd splashAd;

    //开屏广告加载回调
    public GMSplashAdLoadCallback loadCallback;

    //配置加载完成后再加载广告
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        // Runs only when requestAd found the config unready. It reads slotId at that moment.
        @Override
        public void configLoad() {
            AnalyticsEvents.logEvent(AppSdk.getContext().getString(R.string.stats_event_splash_config_loaded),StringDecryptor.decrypt(""));
            loadSplashAd(slotId);
        }
    };

    public SplashAdHelper(Activity activity,boolean forceBottom,GMSplashAdLoadCallback loadCallback,GMSplashAdListener adListener) {
        this.activity = activity;
        this.forceLoadBottom = forceBottom;
        this.loadCallback = loadCallback;
        this.adListener = adListener;
    }

    /**
     * Destroy is skipped if no splash ad was created. Unregistering keeps a pending config
     * callback from loading after the helper is released.
     */
    public void release(){
        if(splashAd != null){
            splashAd.destroy();
        }
        activity = null;
        loadCallback = null;
        adListener = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    /**
     * A new splash object is built on each call. Its listener is set before loadAd so that events
     * raised during the load go to adListener.
     */
    public final void loadSplashAd(String slotId) {
        splashAd = new GMSplashAd(activity, slotId);

        //设置广告监听器
        splashAd.setAdSplashListener(adListener);

        // The ad size comes from the activity's screen width and height. The timeout is 15 * 1000
        // = 15000 milliseconds.
        GMAdSlotSplash slotSplash = new GMAdSlotSplash.Builder()
                //设置广告大小
                .setImageAdSize(UIUtils.getScreenWidth(activity), UIUtils.getScreenHeight(activity))
                //设置默认广告加载超时时间 15s
                .setTimeOut(15 * 1000)
                //设置开屏底部控制条的按钮类型
                .setSplashButtonType(1)
                //设置下载类型
                .setDownloadType(1)
                //开屏底部控制条下层是否加载广告
                .setForceLoadBottom(forceLoadBottom)
                //设置竞价结果通知
                .setBidNotify(true)
                //设置开屏摇一摇按钮
                .setSplashShakeButton(true)
                //设置开屏预加载
                .setSplashPreLoad(true)
                .build();
        // The outcome is reported asynchronously on loadCallback.
        splashAd.loadAd(slotSplash, null, loadCallback);
    }

    public GMSplashAd getSplashAd() {
        return splashAd;
    }

    /**
     * slotId is stored before the branch so the deferred callback loads the same slot.
     */
    public void requestAd(String slotId){
        this.slotId = slotId;
        if (GMMediationAdSdk.configLoadSuccess()) {
            AnalyticsEvents.logEvent(AppSdk.getContext().getString(R.string.stats_event_splash_load),StringDecryptor.decrypt(""));
            loadSplashAd(slotId);
        }else{
            AnalyticsEvents.logEvent(AppSdk.getContext().getString(R.string.stats_event_splash_config_wait),StringDecryptor.decrypt(""));
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }
}
