/*
 * Each method builds a Bundle with one string entry and passes it to AppSdk.sendEvent with an
 * event name and an integer code. The first two use the same code and the third uses another. No
 * state is kept, so they can be called in any order.
 */
package app.device.util;

import android.os.Bundle;

import app.core.StringDecryptor;
import app.sdk.AppSdk;

/**
 * 事件上报器
 */
public class EventSender {

    public static void sendEventPrimary() {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        AppSdk.sendEvent(StringDecryptor.decrypt(""), 0x4025875, bundle);
    }

    public static void sendEventSecondary() {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        AppSdk.sendEvent(StringDecryptor.decrypt(""), 0x4025875, bundle);
    }

    public static void sendEventTertiary() {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        AppSdk.sendEvent(StringDecryptor.decrypt(""), 0x4020275, bundle);
    }
}
