package app.resources;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.core.StringDecryptor;
import storage.kv.KeyValueStore;

public final class PrefsHolder {
  public static final Store prefs = new Store(null);

  public static final class Store {

    public Store() {
    }

    public Store(DefaultConstructorMarker marker) {
      this();
    }

    public final void setEnabled(boolean value) {
      KeyValueStore.instance.putBoolean(StringDecryptor.decrypt(""), value);
    }

    public final boolean isEnabled() {
      return KeyValueStore.instance.getBoolean(StringDecryptor.decrypt(""), false);
    }

    public final boolean isFirstLaunch() {
      return KeyValueStore.instance.getBoolean(StringDecryptor.decrypt(""), true);
    }
  }
}
