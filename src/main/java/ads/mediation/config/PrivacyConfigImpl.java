/*
 * Answers the mediation SDK's privacy questions for this app. Personalized recommendation comes
 * from a stored preference that is read once when the object is constructed and defaults to true.
 * Device IMEIs and the phone-state permission are looked up through the app context on each call,
 * and location use is always refused. Every other answer is delegated to GMPrivacyConfig's own
 * implementation.
 */
package ads.mediation.config;

import app.core.StringDecryptor;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.PermissionChecker;

import app.device.util.AppListProvider;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.List;

import storage.kv.KeyValueStore;

/**
 * Privacy configuration handed to the mediation SDK.
 */
public final class PrivacyConfigImpl extends GMPrivacyConfig {
    /**
     * Fixed at construction; a changed preference only takes effect once a new instance is built,
     * as updatePrivacyConfig does.
     */
    public final boolean programmaticRecommend = KeyValueStore.instance.getBoolean(AppSdk.getContext().getString(R.string.personal_ads_key), true);

    @Override
    public List<String> getDevImeis() {
        // Whatever list AppListProvider produces is handed to the SDK unchanged.
        List<String> imeis = AppListProvider.getImeis(AppSdk.getContext());
        return imeis;
    }

    @Override
    public boolean isCanUsePhoneState() {
        Context context = AppSdk.getContext();
        // The permission name is decoded at runtime; only PERMISSION_GRANTED counts as true, so a
        // denial by permission or by app-op both yield false.
        int result = PermissionChecker.checkSelfPermission(context, StringDecryptor.decrypt(""));
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isProgrammaticRecommend() {
        return programmaticRecommend;
    }

    @Override
    public boolean isCanUseLocation() {
        // Location use is always reported as not allowed, whatever permissions are granted.
        return false;
    }

    @Override
    public GMAdConstant.ADULT_STATE getAgeGroup() {
        // This and the remaining overrides just return the base class's answer.
        return super.getAgeGroup();
    }

    @Override
    public boolean isLimitPersonalAds() {
        return super.isLimitPersonalAds();
    }

    @Override
    public boolean isAdult() {
        return super.isAdult();
    }

    @Override
    public boolean isCanUseMacAddress() {
        return super.isCanUseMacAddress();
    }

    @Override
    public String getDevOaid() {
        return super.getDevOaid();
    }

    @Override
    public String getAndroidId() {
        return super.getAndroidId();
    }

    @Override
    public boolean isCanUseWifiState() {
        return super.isCanUseWifiState();
    }

    @Override
    public String getMacAddress() {
        return super.getMacAddress();
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return super.isCanUseWriteExternal();
    }

    @Override
    public boolean isCanUseOaid() {
        return super.isCanUseOaid();
    }

    @Override
    public List<String> getAppList() {
        return super.getAppList();
    }

    @Override
    public boolean appList() {
        return super.appList();
    }
}
