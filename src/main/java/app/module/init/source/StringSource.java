package app.module.init.source;

import app.core.StringDecryptor;
import app.sdk.AppSdk;

/** The test-mode value of the app's string settings. */
public final class StringSource {
    public static final StringSource INSTANCE = new StringSource();

    public final String get() {
        return AppSdk.getStringOrDefault(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }
}
