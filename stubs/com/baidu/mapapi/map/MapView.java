// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not on Maven Central); written from this app's calls only.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * A plain FrameLayout standing in for the map: no tiles, a flat background, each marker as an
 * image view placed by a Web-Mercator projection of the camera, and the open info window above
 * its point. Tapping a marker, the info window or the map calls the BaiduMap listeners.
 */
public class MapView extends FrameLayout {
    /**
     * Unlike the Baidu SDK's MapView, which renders map tiles and runs its own rendering
     * lifecycle, this stub only places plain child views for markers and the info window over a
     * flat background, and its lifecycle calls do little or nothing.
     */
    private final BaiduMap map = new BaiduMap(this);
    private float lastTouchX = -1f;
    private float lastTouchY = -1f;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8E6E1);
        setOnClickListener(v -> map.mapClicked(lastTouchX < 0 ? map.getMapStatus().target
                : fromScreen(lastTouchX, lastTouchY)));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in map has no zoom controls. */
    public void showZoomControls(boolean show) {
    }

    /**
     * Does nothing in this stub, while the Baidu SDK's MapView resumes its map rendering here;
     * onPause below is likewise empty where the SDK pauses rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /** Rebuilds the marker and info-window views from the map state. */
    void redraw() {
        removeAllViews();
        for (Marker marker : map.markers()) {
            ImageView icon = imageOf(marker.icon);
            icon.setTag(new Anchor(marker.position, 0));
            icon.setOnClickListener(v -> map.markerClicked(marker));
            addView(icon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        InfoWindow window = map.infoWindow();
        if (window != null) {
            ImageView label = imageOf(window.bitmap);
            label.setTag(new Anchor(window.position, window.yOffset));
            label.setOnClickListener(v -> {
                if (window.listener != null) window.listener.onInfoWindowClick();
            });
            addView(label, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
        invalidate();
    }

    private ImageView imageOf(BitmapDescriptor descriptor) {
        ImageView image = new ImageView(getContext());
        if (descriptor != null) {
            if (descriptor.bitmap != null) {
                image.setImageBitmap(descriptor.bitmap);
            } else if (descriptor.resourceId != 0) {
                try {
                    image.setImageResource(descriptor.resourceId);
                } catch (RuntimeException ignored) {
                    // a missing resource leaves the marker without a picture
                }
            }
        }
        return image;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getTag() instanceof Anchor)) continue;
            Anchor anchor = (Anchor) child.getTag();
            if (anchor.position == null) continue;
            float[] point = toScreen(anchor.position);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = Math.round(point[0]) - w / 2;
            int y = Math.round(point[1]) + anchor.yOffset - h;
            child.layout(x, y, x + w, y + h);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    private double pixelsPerDegree() {
        return 256.0 * Math.pow(2, map.getMapStatus().zoom) / 360.0;
    }

    private float centerX() {
        int[] p = map.viewPadding();
        return (p[0] + getWidth() - p[2]) / 2f;
    }

    private float centerY() {
        int[] p = map.viewPadding();
        return (p[1] + getHeight() - p[3]) / 2f;
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + rad / 2)));
    }

    private float[] toScreen(LatLng position) {
        LatLng center = map.getMapStatus().target;
        double scale = pixelsPerDegree();
        float x = (float) (centerX() + (position.longitude - center.longitude) * scale);
        float y = (float) (centerY() - (mercatorY(position.latitude) - mercatorY(center.latitude)) * scale);
        return new float[]{x, y};
    }

    private LatLng fromScreen(float x, float y) {
        LatLng center = map.getMapStatus().target;
        double scale = pixelsPerDegree();
        double lng = center.longitude + (x - centerX()) / scale;
        double mercY = mercatorY(center.latitude) - (y - centerY()) / scale;
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(mercY))) - Math.PI / 2);
        return new LatLng(lat, lng);
    }

    private static final class Anchor {
        final LatLng position;
        final int yOffset;

        Anchor(LatLng position, int yOffset) {
            this.position = position;
            this.yOffset = yOffset;
        }
    }
}
