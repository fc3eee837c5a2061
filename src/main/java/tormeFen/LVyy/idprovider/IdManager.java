package tormeFen.LVyy.idprovider;

import app.core.StringDecryptor;

import app.prefs.watch.ProviderRegistry;

public class IdManager {
    public static final String SDK_NAME = new String(StringDecryptor.decrypt(""));

    public static void reset() {
        ProviderRegistry.reset("");
    }

    public static void setProvider(DeviceInfo provider) {
        ProviderRegistry.getInstance().setProvider(provider);
    }

    public static void initialize() {
        ProviderRegistry.initialize();
    }

    public static void refresh() {
        ProviderRegistry.refresh();
    }
}
