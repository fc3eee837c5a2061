/*
 * Immutable value holding a rank, a title, a label and a score, with title and label required to
 * be non-null; equality compares all four fields and hashing folds them in declaration order with
 * multiplier 31.
 */
package app.task.record;

import kotlin.jvm.internal.Intrinsics;

import app.core.StringDecryptor;

public final class TaskRecord {
    public final int rank;
    public final String title;
    public final String label;
    public final int score;

    public TaskRecord(int rank, String title, String label, int score) {
        // Both string checks run before any assignment, so a null title or label throws and no
        // record is built; hashCode relies on this to call the strings' hashCode directly.
        Intrinsics.checkNotNullParameter(title, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(label, StringDecryptor.decrypt(""));
        this.rank = rank;
        this.title = title;
        this.label = label;
        this.score = score;
    }

    public final int getRank() {
        return this.rank;
    }

    public final int getScore() {
        return this.score;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TaskRecord)) return false;
        TaskRecord taskRecord = (TaskRecord) obj;
        return this.rank == taskRecord.rank && Intrinsics.areEqual(this.title, taskRecord.title) && Intrinsics.areEqual(this.label, taskRecord.label) && this.score == taskRecord.score;
    }

    @Override
    public int hashCode() {
        // The hash is ((rank*31 + title hash)*31 + label hash)*31 + score; int overflow simply
        // wraps, which does not affect its use as a hash.
        return (((((Integer.hashCode(this.rank) * 31) + this.title.hashCode()) * 31) + this.label.hashCode()) * 31) + Integer.hashCode(this.score);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // The text is decoded literal pieces interleaved with the four field values in declaration
        // order, closed by ')'.
        builder.append(StringDecryptor.decrypt(""));
        builder.append(this.rank);
        builder.append(StringDecryptor.decrypt(""));
        builder.append(this.title);
        builder.append(StringDecryptor.decrypt(""));
        builder.append(this.label);
        builder.append(StringDecryptor.decrypt(""));
        builder.append(this.score);
        builder.append(')');
        return builder.toString();
    }
}
