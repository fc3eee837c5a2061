package tormeFen.LVyy.idprovider;

import app.core.StringDecryptor;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import app.sdk.AppSdk;
import app.info.PrefsManager;
import sdk.base.core.thread.WorkerThreads;
import app.device.util.DeviceStore;
import sdk.oaid.core.receiver.IdChangeReceiver;
import com.cdandroid.hzshorcts.R;

public class SupportedDeviceInfo extends DeviceInfoBase {

    @Override
    public void register() {
        if (!DeviceStore.isEligibleDevice()) {
            if (!PrefsManager.containsKey(AppSdk.getContext().getString(R.string.oaid_allowed_key))) {
                PrefsManager.putLong(AppSdk.getContext().getString(R.string.oaid_allowed_key), 1L);
            }
        } else {
            if (!PrefsManager.containsKey(AppSdk.getContext().getString(R.string.oaid_allowed_key))) {
                PrefsManager.putLong(AppSdk.getContext().getString(R.string.oaid_allowed_key), isEnabledByDefault() ? 1L : 0L);
            }
        }
        if (PrefsManager.getLong(AppSdk.getContext().getString(R.string.oaid_allowed_key), 0L) == 0) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecryptor.decrypt(""));
            AppSdk.getContext().registerReceiver(
                    new IdChangeReceiver(),
                    filter,
                    null,
                    new Handler(WorkerThreads.getThread().getLooper())
            );
        }
    }

    public final boolean checkSupport() {
        return isEnabledByDefault() || PrefsManager.getLong(AppSdk.getContext().getString(R.string.oaid_allowed_key), 0L) > 0;
    }

    @Override
    public boolean isTrackingLimited() {
        return checkSupport();
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? !DeviceStore.isSpecialBrand() || checkSupport()
                : false;
    }

    @Override
    public boolean shouldCollectApps() {
        return checkSupport();
    }

    @Override
    public boolean isOaidSupported() {
        return false;
    }

    @Override
    public boolean isLimitTracking() {
        return isEnabledByDefault() || PrefsManager.getLong(AppSdk.getContext().getString(R.string.oaid_allowed_key), 0L) > 0;
    }

    public boolean isEnabledByDefault() {
        throw null;
    }
}
