/*
 * Represents an operation's state as one of four Outcome subclasses. Success holds a flag, a
 * payload, an integer code and a cached marker; Toggle holds one boolean; Idle and Cancelled hold
 * nothing and offer shared INSTANCE objects. Success and Toggle compare and hash by all their
 * fields, so results built from equal parts are interchangeable in equality checks or as map keys.
 * Idle and Cancelled keep identity equality.
 */
package app.phrase.result;

import app.core.StringDecryptor;

import java.util.Objects;

/**
 * Result states of an operation.
 */
public abstract class Outcome {
    public Outcome() {}

    /** Successful result */
    public static final class Success<T> extends Outcome {
        public final boolean flag;
        public final T data;
        public final int code;
        public final boolean cached;

        public Success(boolean flag, T data, int code, boolean cached) {
            this.flag = flag;
            this.data = data;
            this.code = code;
            this.cached = cached;
        }

        public final T getData() { return data; }
        public final int getCode() { return code; }
        public final boolean isCached() { return cached; }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Success)) {
                return false;
            }
            // Raw cast: payload types are not compared, only payload values through
            // Objects.equals, which also treats two null payloads as equal.
            Success other = (Success) o;
            if (flag != other.flag) {
                return false;
            }
            if (!Objects.equals(data, other.data)) {
                return false;
            }
            if (code != other.code) {
                return false;
            }
            return cached == other.cached;
        }

        @Override
        public int hashCode() {
            // Folds the fields in equals order with multiplier 31, e.g. flag true, null data, code
            // 200, not cached: 31, then (31+0)*31+200 = 1161, then 1161*31 = 35991, plus 0 for
            // cached.
            int result = (flag ? 1 : 0) * 31;
            result = ((result + (data == null ? 0 : data.hashCode())) * 31 + Integer.hashCode(code)) * 31;
            return result + (cached ? 1 : 0);
        }

        @Override
        public String toString() {
            // Joins decrypted labels with each field in declaration order and closes with a
            // parenthesis.
            return StringDecryptor.decrypt("") + flag
                    + StringDecryptor.decrypt("") + data
                    + StringDecryptor.decrypt("") + code
                    + StringDecryptor.decrypt("") + cached + ")";
        }
    }

    /** Idle/no result yet */
    public static final class Idle extends Outcome {
        /**
         * A separately constructed Idle is not equal to this instance, so checks should use
         * instanceof or this shared object.
         */
        public static final Idle INSTANCE = new Idle();
        public Idle() {}
    }

    /** Operation cancelled */
    public static final class Cancelled extends Outcome {
        public static final Cancelled INSTANCE = new Cancelled();
        public Cancelled() {}
    }

    /** Toggle state result */
    public static final class Toggle extends Outcome {
        public final boolean enabled;
        public Toggle(boolean enabled) { this.enabled = enabled; }
        public final boolean isEnabled() { return enabled; }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Toggle)) {
                return false;
            }
            Toggle other = (Toggle) o;
            return enabled == other.enabled;
        }

        @Override
        public int hashCode() {
            // Agrees with equals: each Toggle state maps to 1 or 0.
            return enabled ? 1 : 0;
        }

        @Override
        public String toString() {
            return StringDecryptor.decrypt("") + enabled + ")";
        }
    }
}
