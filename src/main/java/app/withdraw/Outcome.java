/*
 * Models a result with four nested subclasses: Empty, a shared singleton; Flag, which carries a
 * boolean; Placeholder, which carries nothing; and Value, which pairs a boolean with a typed
 * value. Flag and Value compare and hash by their fields, while Empty and Placeholder keep
 * identity equality.
 */
package app.withdraw;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.core.StringDecryptor;

public abstract class Outcome {

    public static final class Empty extends Outcome {

        /**
         * Empty does not override equals, so checks for emptiness should use instanceof or this
         * shared instance, not a newly constructed Empty.
         */
        public static final Empty instance;

        public Empty() {
            super(null);
        }

        static {
            instance = new Empty();
        }
    }

    public static final class Flag extends Outcome {

        public final boolean flag;

        public Flag(boolean flag) {
            super(null);
            this.flag = flag;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Flag)) {
                return false;
            }
            Flag otherFlag = (Flag) other;
            return this.flag == otherFlag.flag;
        }

        @Override
        public int hashCode() {
            // Returns 1 for true and 0 for false, which agrees with equals comparing only the
            // flag.
            boolean hasFlag = this.flag;
            if (hasFlag) {
                return 1;
            }
            return hasFlag ? 1 : 0;
        }

        @Override
        public String toString() {
            return StringDecryptor.decrypt("") + flag + ")";
        }
    }

    public static final class Placeholder extends Outcome {

        static {
            new Placeholder();
        }

        public Placeholder() {
            super(null);
        }
    }

    public static final class Value<T> extends Outcome {

        public final boolean flag;
        public final T value;

        public Value(boolean flag, T value) {
            super(null);
            this.flag = flag;
            this.value = value;
        }

        public final T getValue() {
            return this.value;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Value)) {
                return false;
            }
            Value otherValue = (Value) other;
            // Intrinsics.areEqual treats two null values as equal and otherwise calls
            // value.equals.
            return this.flag == otherValue.flag && Intrinsics.areEqual(this.value, otherValue.value);
        }

        @Override
        public int hashCode() {
            boolean hasFlag = this.flag;
            int i = 0;
            if (hasFlag) {
                i = 1;
            }
            // Hash is (flag ? 1 : 0) * 31 plus the value's hash, or plus 0 for null. For example,
            // flag true with value "a" (hash 97) gives 31 + 97 = 128.
            int result = i * 31;
            T t = this.value;
            return result + (t == null ? 0 : t.hashCode());
        }

        @Override
        public String toString() {
            return StringDecryptor.decrypt("") + flag + StringDecryptor.decrypt("") + value + ")";
        }
    }

    public Outcome() {
    }

    /**
     * Delegates to the no-argument constructor; every nested subclass calls this form with null.
     */
    public Outcome(DefaultConstructorMarker marker) {
        this();
    }
}
