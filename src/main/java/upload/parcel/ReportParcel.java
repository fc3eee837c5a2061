package upload.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import UR.retry.RetryPolicy;

/** Carries the retry policy of a delayed report inside the handler message's bundle (same process). */
public class ReportParcel implements Parcelable {
    public final RetryPolicy policy;

    public ReportParcel(RetryPolicy policy) {
        this.policy = policy;
    }

    public static ReportParcel wrap(RetryPolicy policy) {
        return new ReportParcel(policy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
