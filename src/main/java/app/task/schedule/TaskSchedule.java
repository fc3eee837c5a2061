/*
 * Immutable snapshot of one task's timing: current time, a double flag, start hour text, seconds
 * to wait and task name. TaskInfoParser builds these from task status and orders them by the sign
 * of waitSeconds. Equality compares all five fields and hashing folds them in declaration order
 * with multiplier 31.
 */
package app.task.schedule;

import kotlin.jvm.internal.Intrinsics;

import app.core.StringDecryptor;

public final class TaskSchedule {
    public final long nowTime;
    public final boolean doubleFlag;
    public final String startHour;
    public final int waitSeconds;
    public final String taskName;

    public TaskSchedule(long nowTime, boolean doubleFlag, String startHour, int waitSeconds, String taskName) {
        // A null start hour or task name throws here before any field is set, which lets hashCode
        // call their hashCode without null checks.
        Intrinsics.checkNotNullParameter(startHour, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(taskName, StringDecryptor.decrypt(""));
        this.nowTime = nowTime;
        this.doubleFlag = doubleFlag;
        this.startHour = startHour;
        this.waitSeconds = waitSeconds;
        this.taskName = taskName;
    }

    public final boolean isDoubleFlag() {
        return this.doubleFlag;
    }

    public final long getNowTime() {
        return this.nowTime;
    }

    public final int getWaitSeconds() {
        return this.waitSeconds;
    }

    public final String getStartHour() {
        return this.startHour;
    }

    public final String getTaskName() {
        return this.taskName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TaskSchedule)) return false;
        TaskSchedule taskSchedule = (TaskSchedule) obj;
        return this.nowTime == taskSchedule.nowTime && this.doubleFlag == taskSchedule.doubleFlag && Intrinsics.areEqual(this.startHour, taskSchedule.startHour) && this.waitSeconds == taskSchedule.waitSeconds && Intrinsics.areEqual(this.taskName, taskSchedule.taskName);
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the long into an int as its high 32 bits XOR its low 32 bits; the
        // boolean adds 1 or 0.
        return (((((((Long.hashCode(this.nowTime) * 31) + (this.doubleFlag ? 1 : 0)) * 31) + this.startHour.hashCode()) * 31) + Integer.hashCode(this.waitSeconds)) * 31) + this.taskName.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // The text is decoded literal pieces interleaved with the five field values in declaration
        // order, closed by ')'.
        builder.append(StringDecryptor.decrypt(""));
        builder.append(this.nowTime);
        builder.append(StringDecryptor.decrypt(""));
        builder.append(this.doubleFlag);
        builder.append(StringDecryptor.decrypt(""));
        builder.append(this.startHour);
        builder.append(StringDecryptor.decrypt(""));
        builder.append(this.waitSeconds);
        builder.append(StringDecryptor.decrypt(""));
        builder.append(this.taskName);
        builder.append(')');
        return builder.toString();
    }
}
