// Stand-in for the Baidu Location SDK (com.baidu.location, not on Maven Central); written from this app's calls only.
package com.baidu.location;

/** Location request options; kept as given (the stand-in gives one fix per start either way). */
public class LocationClientOption {
    public enum LocationMode { Battery_Saving }

    LocationMode locationMode;
    boolean needAddress;
    boolean needLocationDescribe;
    int autoNotifyPeriodMs;
    int autoNotifyDistance;
    int autoNotifySensitivity;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setOpenAutoNotifyMode(int periodMs, int distance, int sensitivity) {
        autoNotifyPeriodMs = periodMs;
        autoNotifyDistance = distance;
        autoNotifySensitivity = sensitivity;
    }
}
