/*
 * Loads a rewarded video ad through the mediation SDK, deferring the load until the SDK's settings
 * config is ready. requestAd records the slot ID and orientation, then either calls loadRewardAd
 * directly or registers configCallback, which calls it later with the recorded fields. The ad is
 * requested muted, with custom passthrough data and the OAID as user ID. Results are delivered
 * only to the constructor's load callback. release destroys the current ad, clears the activity
 * and callback, and unregisters the config callback.
 */
package ad.loader;

import app.core.StringDecryptor;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;

import org.bun.mittmdid.help.MiitHelper;

public class RewardAdHelper {

    private static final String TAG = StringDecryptor.decrypt("");

    public String slotId;//广告位ID

    public GMRewardAd rewardAd;
    //屏幕方向
    public int orientation;

    //配置加载完成后再加载广告
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadRewardAd(slotId,orientation);
        }
    };

    public Activity activity;

    public GMRewardedAdLoadCallback loadCallback;//激励视频加载回调

    public RewardAdHelper(Activity activity, GMRewardedAdLoadCallback loadCallback) {
        this.activity = activity;
        this.loadCallback = loadCallback;
    }

    /**
     * A null ad means nothing was loaded yet and destroy is skipped. Unregistering stops a pending
     * config callback from loading after release.
     */
    public void release(){
        if(rewardAd != null){
            rewardAd.destroy();
        }
        activity = null;
        loadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    /**
     * Each call replaces rewardAd with a new object and starts an asynchronous load. The result
     * arrives on loadCallback, not as a return value.
     */
    public final void loadRewardAd(String slotId,int orientation){
        rewardAd = new GMRewardAd(activity, slotId);

        // Every entry is sent with the slot as passthrough data. If two keys were equal, the
        // HashMap would keep only the later value.
        Map<String,String> customData = new HashMap<>();
        customData.put(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        customData.put(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        customData.put(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        customData.put(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        customData.put(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        customData.put(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        customData.put(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));

        // Mute and a zero volume are both set so playback starts silent.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                //静音播放
                .setMuted(true)
                .setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                //自定义透传数据
                .setCustomData(customData)
                //用户唯一标识
                .setUserID(MiitHelper.getOAID())
                //不使用SurfaceView渲染
                .setUseSurfaceView(false)
                //设置激励视频方向
                .setOrientation(orientation)
                //设置竞价结果通知
                .setBidNotify(true)
                .build();
        rewardAd.loadAd(adSlot, loadCallback);
    }

    public GMRewardAd getRewardAd() {
        return rewardAd;
    }

    /**
     * Fields are stored first because the deferred path reads them rather than these arguments.
     */
    public void requestAd(String slotId,int orientation){
        this.orientation = orientation;
        this.slotId = slotId;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadRewardAd(slotId,orientation);
        }else{
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

}
