package app.resources;

import UyUywRRlt.lUwlwLl.UL.wyVtRy_2;

import app.core.StringDecryptor;
import storage.kv.KeyValueStore;

public final class PrefsHolder {
  public static final Store prefs = new Store(null);

  public static final class Store {

    public Store() {
    }

    public Store(wyVtRy_2 marker) {
      this();
    }

    public final void setEnabled(boolean value) {
      KeyValueStore.instance.put(StringDecryptor.decrypt(""), value);
    }

    public final boolean isEnabled() {
      return KeyValueStore.instance.get(StringDecryptor.decrypt(""), false);
    }
  }
}
