/*
 * Wraps one MMKV store kept in a static field and reached through the Accessor singleton.
 * Accessor.init must run first: it initializes MMKV with the context and stores the default
 * instance. Every other Accessor method checks that the key is non-null. If init has not stored a
 * store yet, it throws UninitializedPropertyAccessException. Otherwise it forwards to the matching
 * MMKV decode, encode or containsKey call.
 */
package storage.kv;

import app.core.StringDecryptor;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class KeyValueStore {
    /**
     * Null until Accessor.init or setMmkv assigns it; the public setter lets any caller swap the
     * store that every Accessor method uses.
     */
    public static MMKV mmkv;
    /**
     * Shared entry point; the marker constructor only delegates to the no-argument one.
     */
    public static final Accessor instance = new Accessor((DefaultConstructorMarker) null);

    public static final MMKV getMmkv() {
        return mmkv;
    }

    public static final void setMmkv(MMKV mmkv3) {
        mmkv = mmkv3;
    }

    public static final class Accessor {
        public Accessor() {
        }

        public Accessor(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns v when the key is absent, as MMKV's decode with a default does; for example,
         * getFloat("k", 1.5f) on an empty store gives 1.5.
         */
        public final float getFloat(String k, float v) {
            Intrinsics.checkNotNullParameter(k, StringDecryptor.decrypt(""));
            MMKV mmkv = KeyValueStore.getMmkv();
            if (mmkv == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                // Unreachable, since the call above always throws; the same guard repeats in each
                // accessor.
                throw null;
            }
            return mmkv.decodeFloat(k, v);
        }

        public final int getInt(String k, int v) {
            Intrinsics.checkNotNullParameter(k, StringDecryptor.decrypt(""));
            MMKV mmkv = KeyValueStore.getMmkv();
            if (mmkv == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            // Returns v when the key is absent; getLong and getBoolean follow the same rule.
            return mmkv.decodeInt(k, v);
        }

        public final long getLong(String k, long v) {
            Intrinsics.checkNotNullParameter(k, StringDecryptor.decrypt(""));
            MMKV mmkv = KeyValueStore.getMmkv();
            if (mmkv == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            return mmkv.decodeLong(k, v);
        }

        public final String getString(String k, String v) {
            Intrinsics.checkNotNullParameter(k, StringDecryptor.decrypt(""));
            // A null default is also rejected, so callers cannot ask for null as the fallback.
            Intrinsics.checkNotNullParameter(v, StringDecryptor.decrypt(""));
            MMKV mmkv = KeyValueStore.getMmkv();
            if (mmkv == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            return mmkv.decodeString(k, v);
        }

        public final void init(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            // MMKV must be initialized with a context before defaultMMKV can open a store; calling
            // init again replaces the stored instance.
            MMKV.initialize(context);
            // 2 selects the multi-process mode.
            MMKV defaultMMKV = MMKV.defaultMMKV(2, StringDecryptor.decrypt(""));
            // A null store from MMKV throws here, so mmkv is only ever set to a real instance.
            Intrinsics.checkNotNullExpressionValue(defaultMMKV, StringDecryptor.decrypt(""));
            KeyValueStore.setMmkv(defaultMMKV);
        }

        public final boolean contains(String k) {
            Intrinsics.checkNotNullParameter(k, StringDecryptor.decrypt(""));
            MMKV mmkv = KeyValueStore.getMmkv();
            if (mmkv == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            // Tells a stored key apart from one whose getter would just return the default.
            return mmkv.containsKey(k);
        }

        public final boolean getBoolean(String k, boolean v) {
            Intrinsics.checkNotNullParameter(k, StringDecryptor.decrypt(""));
            MMKV mmkv = KeyValueStore.getMmkv();
            if (mmkv == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            return mmkv.decodeBool(k, v);
        }

        /**
         * Uses MMKV's decode without a default, which gives 0 for a missing key, so a stored 0 and
         * an absent key look the same; use contains to tell them apart.
         */
        public final float readFloat(String k) {
            Intrinsics.checkNotNullParameter(k, StringDecryptor.decrypt(""));
            MMKV mmkv = KeyValueStore.getMmkv();
            if (mmkv == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            return mmkv.decodeFloat(k);
        }

        public final void putFloat(String k, float value) {
            Intrinsics.checkNotNullParameter(k, StringDecryptor.decrypt(""));
            MMKV mmkv = KeyValueStore.getMmkv();
            if (mmkv == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            // Overwrites any earlier value stored under the key.
            mmkv.encode(k, value);
        }

        public final void putInt(String k, int value) {
            Intrinsics.checkNotNullParameter(k, StringDecryptor.decrypt(""));
            MMKV mmkv = KeyValueStore.getMmkv();
            if (mmkv == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            mmkv.encode(k, value);
        }

        public final void putLong(String k, long value) {
            Intrinsics.checkNotNullParameter(k, StringDecryptor.decrypt(""));
            MMKV mmkv = KeyValueStore.getMmkv();
            if (mmkv == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            mmkv.encode(k, value);
        }

        public final void putString(String k, String value) {
            Intrinsics.checkNotNullParameter(k, StringDecryptor.decrypt(""));
            // A null value throws instead of being stored, so this cannot be used to clear a key.
            Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
            MMKV mmkv = KeyValueStore.getMmkv();
            if (mmkv == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            mmkv.encode(k, value);
        }

        public final void putBoolean(String k, boolean value) {
            Intrinsics.checkNotNullParameter(k, StringDecryptor.decrypt(""));
            MMKV mmkv = KeyValueStore.getMmkv();
            if (mmkv == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            mmkv.encode(k, value);
        }

        /**
         * Like readFloat, returns 0 when the key is missing rather than a caller-chosen default.
         */
        public final long readLong(String k) {
            Intrinsics.checkNotNullParameter(k, StringDecryptor.decrypt(""));
            MMKV mmkv = KeyValueStore.getMmkv();
            if (mmkv == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
            return mmkv.decodeLong(k);
        }
    }
}
