/*
 * Models the states of the withdrawal detail view as subclasses. Loading and Empty expose shared
 * INSTANCE objects and, since they do not override equals, compare by identity. Success carries
 * the detail entity and an expanded flag, and Flagged carries one boolean. Both compare by value,
 * so two states with equal fields count as the same.
 */
package app.ui.dialog2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.core.StringDecryptor;

import com.weldeza.stepcount.mine.withdraw.entity.WithdrawDetailEntity;

/**
 * Description:
 * 提现详情状态
 */
public abstract class WithdrawState {

    public static final class Loading extends WithdrawState {
        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super(null);
        }
    }

    public static final class Empty extends WithdrawState {
        public static final Empty INSTANCE = new Empty();

        public Empty() {
            super(null);
        }
    }

    public static final class Success extends WithdrawState {
        public final boolean expanded;
        public final WithdrawDetailEntity detail;

        public Success(boolean expanded, WithdrawDetailEntity withdrawDetailEntity) {
            super(null);
            this.expanded = expanded;
            this.detail = withdrawDetailEntity;
        }

        public final boolean getExpanded() {
            return this.expanded;
        }

        public final WithdrawDetailEntity getDetail() {
            return this.detail;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Success)) {
                return false;
            }
            Success rht = (Success) obj;
            // Equal only when both the flag and the detail match; Intrinsics.areEqual treats two
            // null details as equal.
            return this.expanded == rht.expanded && Intrinsics.areEqual(this.detail, rht.detail);
        }

        @Override
        public int hashCode() {
            boolean value = this.expanded;
            // The boolean becomes 1 or 0 and is combined as 31 * flag + detail hash. For example,
            // expanded true with a detail hash of 7 gives 38.
            int i = value ? 1 : 0;
            if (value) {
                i = 1;
            }
            return (i * 31) + this.detail.hashCode();
        }

        @Override
        public String toString() {
            // Joins the decrypted text pieces with the two field values and a closing parenthesis.
            return StringDecryptor.decrypt("") + this.expanded + StringDecryptor.decrypt("") + this.detail + ")";
        }
    }
    public static final class Flagged extends WithdrawState {
        /**
         * Not final and not set by the constructor, so it starts false and changes only through
         * direct writes to the field.
         */
        public boolean flag;

        public Flagged() {
            super(null);
        }

        public final boolean getFlag() {
            return this.flag;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Flagged)) {
                return false;
            }
            return this.flag == ((Flagged) obj).flag;
        }

        @Override
        public int hashCode() {
            boolean value = this.flag;
            // The hash is 1 for true and 0 for false, consistent with equals on flag.
            if (value) {
                return 1;
            }
            return value ? 1 : 0;
        }

        @Override
        public String toString() {
            return StringDecryptor.decrypt("") + this.flag + ")";
        }
    }

    public WithdrawState() {
    }

    public WithdrawState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
