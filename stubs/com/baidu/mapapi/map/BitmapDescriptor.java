// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not on Maven Central); written from this app's calls only.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** An image for the map: a ready bitmap, or a resource decoded by the MapView that shows it. */
public class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
