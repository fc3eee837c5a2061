/*
 * Reads and writes two boolean settings in the shared KeyValueStore through the one Store held in
 * prefs. Each call looks up its key from a string resource through AppSdk's context, so that
 * context must be available before any call.
 */
package app.resources;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.sdk.AppSdk;
import storage.kv.KeyValueStore;

import com.cdandroid.hzshorcts.R;

public final class PrefsHolder {
  public static final Store prefs = new Store(null);

  public static final class Store {

    public Store() {
    }

    /**
     * Only delegates to the no-argument constructor; prefs is built through it.
     */
    public Store(DefaultConstructorMarker marker) {
      this();
    }

    public final void setEnabled(boolean value) {
      KeyValueStore.instance.putBoolean(AppSdk.getContext().getString(R.string.patch_enabled_key), value);
    }

    /**
     * A missing value reads as false, so the setting is off until setEnabled(true) is stored.
     */
    public final boolean isEnabled() {
      return KeyValueStore.instance.getBoolean(AppSdk.getContext().getString(R.string.patch_enabled_key), false);
    }

    public final boolean isFirstLaunch() {
      // A missing value reads as true, and no method in Store writes this key.
      return KeyValueStore.instance.getBoolean(AppSdk.getContext().getString(R.string.first_launch_key), true);
    }
  }
}
