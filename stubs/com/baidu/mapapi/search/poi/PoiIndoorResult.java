// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not on Maven Central); written from this app's calls only.
package com.baidu.mapapi.search.poi;

/** A POI search result; the stand-in has no POI data, so results are empty. */
public class PoiIndoorResult {
}
