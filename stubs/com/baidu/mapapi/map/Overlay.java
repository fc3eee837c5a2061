// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not on Maven Central); written from this app's calls only.
package com.baidu.mapapi.map;

/** Something drawn on the map (what BaiduMap.addOverlay gives back). */
public abstract class Overlay {
}
