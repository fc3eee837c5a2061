/*
 * Holds one withdraw level's description, level id, level and enabled flag as an immutable value,
 * with equals and hashCode covering all four fields.
 */
package app.withdraw;

import kotlin.jvm.internal.Intrinsics;

import app.core.StringDecryptor;

public final class WithdrawItem {

    public final String desc;
    public final int levelId;
    public final int level;
    public final boolean enabled;

    public WithdrawItem(String desc, int levelId, int level, boolean enabled) {
        // Throws if desc is null, which lets hashCode call desc.hashCode() without a check.
        Intrinsics.checkNotNullParameter(desc, StringDecryptor.decrypt(""));
        this.desc = desc;
        this.enabled = enabled;
        this.level = level;
        this.levelId = levelId;
    }

    public final int getLevelId() {
        return this.levelId;
    }

    public final int getLevel() {
        return this.level;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WithdrawItem)) {
            return false;
        }
        WithdrawItem withdrawItem = (WithdrawItem) other;
        return Intrinsics.areEqual(this.desc, withdrawItem.desc)
                && this.enabled == withdrawItem.enabled
                && this.level == withdrawItem.level
                && this.levelId == withdrawItem.levelId;
    }

    @Override
    public int hashCode() {
        int result = this.desc.hashCode();
        boolean hasLevelId = false;
        // Combines desc, levelId, level and then enabled, multiplying by 31 between steps. For
        // example, with desc "a" (97), levelId 2, level 5 and enabled true: (97*31+2)*31 = 93279,
        // (93279+5)*31 = 2891804, plus 1 gives 2891805.
        int result2 = (Integer.hashCode(this.levelId) + (result * 31)) * 31;
        int i = this.level;
        int result3 = (Integer.hashCode(i) + result2) * 31;
        // hasLevelId is set from enabled, not from levelId, and adds 1 only when enabled is true.
        boolean enabledValue = this.enabled;
        if (enabledValue) {
            hasLevelId = true;
        }
        return result3 + (hasLevelId ? 1 : 0);
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.desc + StringDecryptor.decrypt("") + this.enabled + StringDecryptor.decrypt("") + this.level + StringDecryptor.decrypt("") + this.levelId + ")";
    }
}
