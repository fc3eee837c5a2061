/*
 * Native ad view for express ads, whose content is rendered by the SDK instead of being bound to
 * local fields. The constructor inflates a layout and keeps one FrameLayout container. bindAd
 * registers an ExpressAdListener and then calls render(), and the listener puts the rendered view
 * into that container.
 */
package app.core.ads.mediation.nativeview;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ads.mediation.config.AdLayoutIds;
import ads.mediation.config.AdViewIds;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

public final class ExpressNativeAdView extends BaseNativeAdView {
    public FrameLayout expressContainer;

    public ExpressNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with this view as its root, so the lookup below finds the child.
        // expressContainer is null if the id is missing.
        inflate(context, AdLayoutIds.dialogLayout, this);
        this.expressContainer = findViewById(AdViewIds.buttonId);
    }

    // Default-arguments constructor: bit 2 drops attrs, bit 4 drops defStyleAttr.
    public ExpressNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 gives (context, null, 0), while mask 2 passes null attrs and keeps
        // defStyleAttr.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public static final FrameLayout getExpressContainer(ExpressNativeAdView adView) {
        return adView.expressContainer;
    }

    public void bindAd(@NonNull Activity activity, @Nullable GMNativeAd ad) {
        if (ad != null) {
            ad.setNativeAdListener(new ExpressAdListener(ad, this));
        }
        // A null ad does nothing. The listener is set before render() so that the render result is
        // delivered to it.
        if (ad == null) return;
        ad.render();
    }

}
