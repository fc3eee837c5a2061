// Stand-in for the Baidu Location SDK (com.baidu.location, not on Maven Central); written from this app's calls only.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * On start() it reports one fix to every registered listener, on the main looper. The fix comes
 * from Java system properties: "baidu.location.lat" and "baidu.location.lng" (default
 * 39.9087, 116.3975) and the city there, "baidu.location.city" (default the default point's
 * city, 北京市, when no point is given; else none, so getCity() gives null).
 */
public class LocationClient {
    public static final double DEFAULT_LAT = 39.9087;
    public static final double DEFAULT_LNG = 116.3975;
    public static final String DEFAULT_CITY = "北京市";

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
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
        main.removeCallbacksAndMessages(null);
    }

    static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.latitude = readDouble("baidu.location.lat", DEFAULT_LAT);
        location.longitude = readDouble("baidu.location.lng", DEFAULT_LNG);
        String city = System.getProperty("baidu.location.city", System.getProperty("baidu.location.lat") == null ? DEFAULT_CITY : null);
        location.city = city == null || city.isEmpty() ? null : city;
        return location;
    }

    private static double readDouble(String key, double fallback) {
        String value = System.getProperty(key);
        if (value == null) return fallback;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
