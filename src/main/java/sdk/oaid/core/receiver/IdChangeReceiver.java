package sdk.oaid.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import oaid.provider.OaidStore;
import tormeFen.LVyy.idprovider.IdManager;

// The system says the advertising id changed: forget the cached OAID and fetch the ids again
public class IdChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        OaidStore.cachedOaid = "";
        IdManager.refresh();
    }
}
