/*
 * Immutable key of three ints compared field by field; hashCode folds the fields in declaration
 * order with multiplier 31, so it stays consistent with equals and can key hash maps.
 */
package app.task.key;

import app.core.StringDecryptor;

public final class TripleKey {
    public final int first;
    public final int second;
    public final int third;

    public TripleKey(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final int getFirst() {
        return this.first;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TripleKey)) return false;
        TripleKey tripleKey = (TripleKey) obj;
        return this.first == tripleKey.first && this.second == tripleKey.second && this.third == tripleKey.third;
    }

    @Override
    public int hashCode() {
        // Field order changes the hash: (1,2,3) gives (1*31+2)*31+3 = 1026, while (3,2,1) gives
        // (3*31+2)*31+1 = 2946.
        return (((Integer.hashCode(this.first) * 31) + Integer.hashCode(this.second)) * 31) + Integer.hashCode(this.third);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append(StringDecryptor.decrypt(""));
        builder.append(this.first);
        builder.append(StringDecryptor.decrypt(""));
        builder.append(this.second);
        builder.append(StringDecryptor.decrypt(""));
        builder.append(this.third);
        builder.append(')');
        return builder.toString();
    }
}
