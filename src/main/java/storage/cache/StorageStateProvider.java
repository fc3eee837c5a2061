package storage.cache;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.core.StringDecryptor;

import android.os.Environment;

public final class StorageStateProvider {

    /**
     * Companion-style singleton accessed as StorageStateProvider.helper.
     */
    public static final StorageStateHelper helper = new StorageStateHelper(null);

    public static final class StorageStateHelper {
        public StorageStateHelper() {
        }

        public StorageStateHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean isExternalStorageMounted() {
            // Environment.getExternalStorageState returns a state string. The result is true only
            // when it exactly equals the decrypted constant; any other state gives false.
            return Intrinsics.areEqual(StringDecryptor.decrypt(""), Environment.getExternalStorageState());
        }
    }
}
