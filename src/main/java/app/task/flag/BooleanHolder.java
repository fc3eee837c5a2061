/*
 * Immutable wrapper around one boolean with value equality: two holders are equal exactly when
 * their flags match, and the hash is 1 for true and 0 for false, consistent with that equality.
 */
package app.task.flag;

import app.core.StringDecryptor;

public final class BooleanHolder {
    public final boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BooleanHolder)) return false;
        return this.flag == ((BooleanHolder) obj).flag;
    }

    @Override
    public int hashCode() {
        return this.flag ? 1 : 0;
    }

    @Override
    public String toString() {
        // The text is a decoded literal prefix, then the flag value, then a closing parenthesis.
        StringBuilder builder = new StringBuilder();

        builder.append(StringDecryptor.decrypt(""));
        builder.append(this.flag);
        builder.append(')');
        return builder.toString();
    }
}
