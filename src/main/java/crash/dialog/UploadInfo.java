/*
 * Carries seven strings and a WebArchive through an Intent as a Parcelable. writeToParcel writes
 * the fields in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package crash.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import app.crashreport.WebArchive;

/** What the upload service/activity is handed about a crash report. */
public class UploadInfo implements Parcelable {
    public String uid;
    public String filePath;
    public String processName;
    public String appName;
    public String versionName;
    public String deviceId;
    public String extra;
    public WebArchive report;

    public UploadInfo() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. A new field must go at the
     * same place in both methods, or every later field is read from the wrong slot.
     */
    protected UploadInfo(Parcel in) {
        uid = in.readString();
        filePath = in.readString();
        processName = in.readString();
        appName = in.readString();
        versionName = in.readString();
        deviceId = in.readString();
        extra = in.readString();
        // The WebArchive class loader is passed so the nested Parcelable can be rebuilt. A report
        // written as null reads back as null.
        report = in.readParcelable(WebArchive.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(filePath);
        dest.writeString(processName);
        dest.writeString(appName);
        dest.writeString(versionName);
        dest.writeString(deviceId);
        dest.writeString(extra);
        dest.writeParcelable(report, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UploadInfo> CREATOR = new Creator<UploadInfo>() {
        @Override
        public UploadInfo createFromParcel(Parcel in) {
            return new UploadInfo(in);
        }

        @Override
        public UploadInfo[] newArray(int size) {
            return new UploadInfo[size];
        }
    };
}
