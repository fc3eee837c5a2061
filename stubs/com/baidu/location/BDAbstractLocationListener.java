// Stand-in for the Baidu Location SDK (com.baidu.location, not on Maven Central); written from this app's calls only.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
