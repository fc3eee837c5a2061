// Stand-in for ARouter (com.alibaba:arouter-api): com.alibaba.android.arouter.facade.callback.NavigationCallback.
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

/** Told how a navigation went. */
public interface NavigationCallback {
    void onFound(Postcard postcard);
    void onLost(Postcard postcard);
    void onArrival(Postcard postcard);
    void onInterrupt(Postcard postcard);
}
