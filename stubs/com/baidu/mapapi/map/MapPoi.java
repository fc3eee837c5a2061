// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not on Maven Central); written from this app's calls only.
package com.baidu.mapapi.map;

/** A point of interest on the base map; the stand-in map draws none, so none is ever clicked. */
public class MapPoi {
}
