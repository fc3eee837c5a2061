// Stand-in for the Baidu Location SDK (com.baidu.location, not on Maven Central); written from this app's calls only.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * On start() it reports one fix to every registered listener, on the main looper, unless stop() comes first. The fix's city
 * comes from the Java system property "baidu.location.city"; without it, the default point's city
 * (北京市) when no point is given by "baidu.location.lat", else none (getCity() gives null).
 */
public class LocationClient {
    private static final String DEFAULT_CITY = "北京市";

    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /** The fix is the same whatever the options. */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        main.post(() -> {
            if (!started) return;
            BDLocation location = currentLocation();
            for (BDAbstractLocationListener listener : listeners) listener.onReceiveLocation(location);
        });
    }

    public void stop() {
        started = false;
    }

    static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        String city = System.getProperty("baidu.location.city", System.getProperty("baidu.location.lat") == null ? DEFAULT_CITY : null);
        location.city = city == null || city.isEmpty() ? null : city;
        return location;
    }
}
