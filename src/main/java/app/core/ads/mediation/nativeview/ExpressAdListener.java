/*
 * Handles render events for an express native ad. On a successful render it moves the view the SDK
 * produced into the owning ExpressNativeAdView's container. ExpressNativeAdView.bindAd registers
 * this listener before it calls render(). Show, click and failure events are ignored.
 */
package app.core.ads.mediation.nativeview;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;

public final class ExpressAdListener implements GMNativeExpressAdListener {
    public final GMNativeAd ad;
    public final ExpressNativeAdView adView;

    public ExpressAdListener(GMNativeAd ad, ExpressNativeAdView adView) {
        this.ad = ad;
        this.adView = adView;
    }

    @Override // com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
    public void onRenderSuccess(float width, float height) {
        // The express view is detached from its old parent first, because addView fails on a view
        // that still has a parent. A null view, or a parent that is not a ViewGroup, skips this
        // step.
        View expressView = this.ad.getExpressView();
        ViewParent parent = expressView != null ? expressView.getParent() : null;
        ViewGroup parent1 = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (parent1 != null) {
            parent1.removeView(expressView);
        }

        // Earlier content is cleared so that only the newly rendered view stays in the container.
        FrameLayout container1 = ExpressNativeAdView.getExpressContainer(this.adView);
        if (container1 != null) {
            container1.removeAllViews();
        }

        FrameLayout expressContainer = ExpressNativeAdView.getExpressContainer(this.adView);
        // If the layout had no container id, the rendered view is simply not shown.
        if (expressContainer == null) return;

        expressContainer.addView(expressView);
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
    }
}
