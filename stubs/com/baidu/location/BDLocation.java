// Stand-in for the Baidu Location SDK (com.baidu.location, not on Maven Central); written from this app's calls only.
package com.baidu.location;

/** A location fix. */
public class BDLocation {
    double latitude;
    double longitude;
    String city;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The city name, or null when unknown. */
    public String getCity() {
        return city;
    }
}
