// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not on Maven Central); written from this app's calls only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map state behind a MapView: markers, the one open info window, the camera and the click
 * listeners. Every change redraws the MapView, whose marker views call the listeners when tapped.
 */
public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private InfoWindow infoWindow;
    private MapStatus status = new MapStatus(new LatLng(39.9087, 116.3975), 12f);
    private final int[] viewPadding = new int[4];
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** Adds a marker; one with an info window also shows that window. */
    public Overlay addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        if (options.infoWindow != null) infoWindow = options.infoWindow;
        view.redraw();
        return marker;
    }

    public void clear() {
        markers.clear();
        infoWindow = null;
        view.redraw();
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        view.redraw();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        view.redraw();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) return;
        status = update.applyTo(status);
        view.redraw();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        viewPadding[0] = left;
        viewPadding[1] = top;
        viewPadding[2] = right;
        viewPadding[3] = bottom;
        view.redraw();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    List<Marker> markers() {
        return Collections.unmodifiableList(markers);
    }

    InfoWindow infoWindow() {
        return infoWindow;
    }

    int[] viewPadding() {
        return viewPadding;
    }

    /** A tap on a marker: the listener decides; if it does not consume it, the marker's window opens. */
    void markerClicked(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed && marker.infoWindow != null) showInfoWindow(marker.infoWindow);
    }

    void mapClicked(LatLng latLng) {
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }
}
