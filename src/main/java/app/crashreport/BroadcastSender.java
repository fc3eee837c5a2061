package app.crashreport;

import android.os.Bundle;

import app.core.StringDecryptor;
import app.sdk.AppSdk;

public class BroadcastSender {

    public static void send(int type, Bundle data) {
        AppSdk.sendEvent(StringDecryptor.decrypt(""), type, data);
    }
}
