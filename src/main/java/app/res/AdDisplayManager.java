/*
 * Shows and closes ads by passing each call to the ads channel from ChannelHub. The channel is
 * looked up again on every call, and the class keeps no state of its own beyond the shared
 * INSTANCE.
 */
package app.res;

import android.app.Activity;
import android.widget.FrameLayout;

import analytics.events.ChannelHub;
import app.core.activity.callback.ActivityCallbacks;

/**
 * @description 广告展示
 */
public final class AdDisplayManager {

    public static final AdDisplayManager INSTANCE = new AdDisplayManager();

    /**
     * 展示广告
     *
     * @param activity          展示广告的activity
     * @param activityCallbacks 广告回调
     */
    public void showAdChoice(boolean isTouTiao, final Activity activity, final ActivityCallbacks activityCallbacks) {
        // True selects the inline presentation and false the list presentation; both pass the
        // activity and callbacks through unchanged.
        if (isTouTiao) {
            ChannelHub.getAdsChannel().showInline(activity, activityCallbacks);
        } else {
            ChannelHub.getAdsChannel().showList(activity, activityCallbacks);
        }
    }

    /**
     * 展示banner
     *
     * @param bannerLayout bannerLayout
     */
    public void showBanner(final FrameLayout bannerLayout) {
        // No callback is given, so the caller gets no notice of the banner's outcome.
        ChannelHub.getAdsChannel().showBanner(bannerLayout, null);
    }

    /**
     * 展示广告
     *
     * @param activity          展示广告的activity
     * @param activityCallbacks 广告回调
     */
    public void show(final Activity activity, final ActivityCallbacks activityCallbacks) {
        ChannelHub.getAdsChannel().showBottom(activity, activityCallbacks);
    }

    /**
     * 关闭广告
     */
    public void dismiss() {
        ChannelHub.getAdsChannel().closeList();
    }
}
