/*
 * Immutable pair of a non-null name and an int count with value equality on both fields; the hash
 * is the name's hash times 31 plus the count's hash, so equal pairs hash alike.
 */
package app.task.flag;

import kotlin.jvm.internal.Intrinsics;

import app.core.StringDecryptor;

public final class NamedCount {
    public final String name;
    public final int count;

    public NamedCount(String name, int count) {
        // A null name throws here before any field is set, which lets equals and hashCode use the
        // name without null checks.
        Intrinsics.checkNotNullParameter(name, StringDecryptor.decrypt(""));
        this.name = name;
        this.count = count;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NamedCount)) return false;
        NamedCount namedCount = (NamedCount) obj;
        return Intrinsics.areEqual(this.name, namedCount.name) && this.count == namedCount.count;
    }

    @Override
    public int hashCode() {
        return (this.name.hashCode() * 31) + Integer.hashCode(this.count);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append(StringDecryptor.decrypt(""));
        builder.append(this.name);
        builder.append(StringDecryptor.decrypt(""));
        builder.append(this.count);
        builder.append(')');
        return builder.toString();
    }
}
