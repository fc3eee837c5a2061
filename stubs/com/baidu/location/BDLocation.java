// Stand-in for the Baidu Location SDK (com.baidu.location, not on Maven Central); written from this app's calls only.
package com.baidu.location;

/** A location fix: the city it lies in. */
public class BDLocation {
    String city;

    /** The city name, or null when unknown. */
    public String getCity() {
        return city;
    }
}
