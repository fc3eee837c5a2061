package app.resources2;

import storage.kv.KeyValueStore;

/** Whether the wallet's two guide pop-ups (the tip, then the guide to the first level) were shown. */
public final class FlagStoreHolder {
    public static final FlagStoreHolder instance = new FlagStoreHolder();

    private static final String KEY_TIP = "wallet_tip_shown";
    private static final String KEY_GUIDE = "wallet_guide_shown";

    public boolean isGuideShown() {
        return KeyValueStore.instance.getBoolean(KEY_TIP, false);
    }

    public void markShown() {
        KeyValueStore.instance.putBoolean(KEY_TIP, true);
    }

    public boolean isPopupShown() {
        return KeyValueStore.instance.getBoolean(KEY_GUIDE, false);
    }

    public void markGuideShown() {
        KeyValueStore.instance.putBoolean(KEY_GUIDE, true);
    }
}
