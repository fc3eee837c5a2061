/*
 * Loads a full-screen video ad through the mediation SDK, waiting until the SDK's settings config
 * is ready. requestAd stores the slot ID and orientation, then either loads at once or registers
 * configCallback, which later calls loadFullVideoAd with the stored values. Load results reach the
 * caller only through the callback given to the constructor. release destroys the current ad,
 * drops the activity and callback, and unregisters the config callback.
 */
package ad.loader;

import app.core.StringDecryptor;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import java.util.HashMap;
import java.util.Map;

import org.bun.mittmdid.help.MiitHelper;

public class FullVideoAdHelper {

    private static final String TAG = StringDecryptor.decrypt("") + FullVideoAdHelper.class.getSimpleName();

    public String slotId;//广告位ID

    public GMFullVideoAd fullVideoAd;
    //屏幕方向
    public int orientation;

    //配置加载完成后再加载广告
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadFullVideoAd(slotId,orientation);
        }
    };

    public Activity activity;

    //全屏视频加载回调
    public GMFullVideoAdLoadCallback loadCallback;

    public FullVideoAdHelper(Activity activity,GMFullVideoAdLoadCallback loadCallback) {
        this.activity = activity;
        this.loadCallback = loadCallback;
    }

    /**
     * Skips destroy when no ad was created yet. Unregistering stops a still-pending config
     * callback from starting a load after release.
     */
    public void release(){
        if(fullVideoAd != null){
            fullVideoAd.destroy();
        }
        activity = null;
        loadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    /**
     * Creates a new ad object for the slot on every call and starts an asynchronous load.
     * getFullVideoAd can therefore return an ad whose load has not finished.
     */
    public final void loadFullVideoAd(String slotId, int orientation){
        fullVideoAd = new GMFullVideoAd(activity, slotId);
        Map<String,String> customData = new HashMap<>();
        customData.put(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));

        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(MiitHelper.getOAID())
                .setOrientation(orientation)
                .setCustomData(customData)
                .setBidNotify(true)
                .build();
        fullVideoAd.loadAd(adSlot, loadCallback);
    }

    public GMFullVideoAd getFullVideoAd(){
        return fullVideoAd;
    }

    /**
     * The fields are assigned before the branch because the deferred configCallback uses them
     * instead of these parameters.
     */
    public void requestAd(String slotId,int orientation){
        this.orientation = orientation;
        this.slotId = slotId;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadFullVideoAd(slotId,orientation);
        }else{
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }
}
