/*
 * Sets up the GroMore mediation SDK once per process and keeps its segment and privacy data
 * current. init() builds a GMAdConfig from several inputs: a custom local JSON read from an asset
 * file, fixed Pangle and GDT options, an app ID looked up in stored configuration, and a
 * PrivacyConfigImpl. It then passes that config to GMMediationAdSdk.initialize and afterwards
 * pushes the stored OAID as the segment channel. The static initialized flag is the only shared
 * state and makes later init() calls return at once. updatePrivacyConfig() can be called at any
 * time to hand the SDK a freshly built privacy object.
 */
package ads.mediation.config;

import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;

import analytics.events.AnalyticsEvents;

import android.content.Context;

import app.device.util.BytesDecoder;
import app.lifecycle.ValueHolder;
import app.prefs.ConfigFacade;
import app.sdk.AppSdk;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMGdtOption;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import oaid.provider.OaidStore;

import org.json.JSONObject;

/**
 * Manages one-time initialization of the GroMore SDK.
 */
public final class MediationInitializer {

    /**
     * Tracks whether SDK initialization has been completed.
     */
    public static boolean initialized = false;

    /**
     * Shared instance; the initialized flag is static, so it is shared by every instance anyway.
     */
    public static final MediationInitializer INSTANCE = new MediationInitializer();

    /**
     * Reports the stored OAID and passes it to the SDK as the segment channel.
     */
    public void updateUserInfoForSegment() {
        // The preference key comes from decoding KeyBytes; when nothing is stored the empty
        // default is returned.
        String oaid = OaidStore.readPref(BytesDecoder.decode(KeyBytes.getKeyBytes()), "");

        // Only the third argument carries a value, the OAID; the event name comes from a string
        // resource.
        AnalyticsEvents.logNonBlankEvent(
                AppSdk.getContext().getString(R.string.stats_event_ad_segment_oaid),
                null,
                oaid,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null, null, null, null, null, null);

        GMConfigUserInfoForSegment config = new GMConfigUserInfoForSegment();
        // The OAID becomes the channel only if it is non-empty and differs from a decoded
        // comparison value; otherwise the channel is the empty string.
        config.setChannel(
                (oaid.length() > 0 && !oaid.equals(StringDecryptor.decrypt("")))
                        ? oaid
                        : "");
        // Runs after initialize in init(), replacing the empty-channel segment info that
        // buildAdConfig supplied.
        GMMediationAdSdk.setUserInfoForSegment(config);
    }

    /**
     * Builds the GdtOption configuration for GDT SDK.
     */
    public GMGdtOption buildGdtOption() {
        // Fixed GDT settings; a new option object is built on every call.
        return new GMGdtOption.Builder().setWxInstalled(false)
                .setOpensdkVer(null)
                .setSupportH265(false)
                .setSupportSplashZoomout(false)
                .build();
    }

    /**
     * Lines are appended without separators, so line breaks are dropped; an IOException is printed
     * and whatever was read so far, possibly an empty string, is returned.
     */
    public String readAssetFile(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Initializes the GMMediationAdSdk if not already completed.
     * Updates user information and marks SDK as initialized.
     */
    public void init() {
        // The flag is set only after initialize and the segment update both return, so an
        // exception in either leaves it false and the next call tries again.
        if (initialized) return;

        Context context = AppSdk.getContext();
        // The full config, including the privacy object and the asset JSON, is built before the
        // SDK sees it.
        GMMediationAdSdk.initialize(context, buildAdConfig());

        updateUserInfoForSegment();

        initialized = true;
    }


    /**
     * Builds the {@link GMPangleOption} for Pangle SDK configuration.
     */
    public GMPangleOption buildPangleOption() {
        // Fixed Pangle settings passed to the builder as given; a new option object is built on
        // every call.
        return new GMPangleOption.Builder()
                .setIsPaid(false)
                .setTitleBarTheme(1)
                .setAllowShowNotify(true)
                .setAllowShowPageWhenScreenLock(true)
                .setDirectDownloadNetworkType(4, 3)
                .setIsUseTextureView(true)
                .setNeedClearTaskReset()
                .setKeywords("")
                .build();
    }

    /**
     * Builds the {@link GMAdConfig} object with the custom local configuration read from assets.
     */
    public GMAdConfig buildAdConfig() {

        GMConfigUserInfoForSegment gmConfigUserInfoForSegment = new GMConfigUserInfoForSegment();
        // The channel tag is queried but the segment channel is left empty.
        AppSdk.getChannelTag();
        // The segment info passed at init time always has an empty channel; the OAID channel is
        // set later by updateUserInfoForSegment.
        gmConfigUserInfoForSegment.setChannel("");

        // The asset name comes from ValueHolder; a missing or unreadable file yields an empty
        // string.
        String ads_config_Name = ValueHolder.instance.getValue();
        Context mContext = AppSdk.getContext();
        String jsonStr = readAssetFile(ads_config_Name, mContext);
        JSONObject customConfigJo = null;
        try {
            // An empty or malformed string makes the constructor throw, so customConfigJo stays
            // null and the SDK receives a null custom local config.
            customConfigJo = new JSONObject(jsonStr);
        } catch (Exception e) {
            // 解析失败
        }

        GMPangleOption pangleOption = buildPangleOption();
        GMGdtOption gdtOption = buildGdtOption();
        // The string resource ad_app_id is the default passed to the lookup; if the lookup still
        // returns null, a decoded fallback value is used instead.
        String configuredAppId = ConfigFacade.delegate.getString(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), mContext.getString(R.string.ad_app_id));
        String appId = configuredAppId == null ? StringDecryptor.decrypt("") : configuredAppId;

        GMAdConfig adConfig = new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(AppSdk.getAppLabel())
                .setPrivacyConfig(new PrivacyConfigImpl())
                .setConfigUserInfoForSegment(gmConfigUserInfoForSegment)
                .setPangleOption(pangleOption)
                .setGdtOption(gdtOption)
                .setCustomLocalConfig(customConfigJo)
                .build();

        return adConfig;
    }


    /**
     * Pushes a fresh privacy configuration to the SDK.
     */
    public void updatePrivacyConfig() {
        // Constructing a new PrivacyConfigImpl re-reads the personalized-ads preference, so a
        // changed setting reaches the SDK only through a call like this.
        GMMediationAdSdk.updatePrivacyConfig(new PrivacyConfigImpl());
    }
}
