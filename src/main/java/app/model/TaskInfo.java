/*
 * Carries a download task's state between components as a Parcelable: the task id, its status,
 * progress against its maximum, and failure text. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them (long, int, long, long, String, String), so a change
 * to one must be mirrored in the other. CREATOR rebuilds instances through that constructor.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A download event's payload: the task id, its status, progress and the reason of a failure. */
public class TaskInfo implements Parcelable {
    public long id;
    public int status;
    public long progress;
    public long progressMax;
    public String reason;
    public String message;

    public TaskInfo(long id, int status, long progress, long progressMax, String reason, String message) {
        this.id = id;
        this.status = status;
        this.progress = progress;
        this.progressMax = progressMax;
        this.reason = reason;
        this.message = message;
    }

    public TaskInfo(Parcel in) {
        this(in.readLong(), in.readInt(), in.readLong(), in.readLong(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(status);
        dest.writeLong(progress);
        dest.writeLong(progressMax);
        dest.writeString(reason);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel in) {
            return new TaskInfo(in);
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };
}
