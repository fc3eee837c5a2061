/*
 * Native ad view for image ads. The constructor inflates a layout, finds the title, description,
 * main image, logo layout, close button and an inner TTNativeAdView, and wires up the close
 * button. bindAd then registers these views with the GMNativeAd, fills in the title and
 * description and starts loading the ad's image into the main image view. Closing empties this
 * view's parent and then runs the optional close callback from the base class.
 */
package app.core.ads.mediation.nativeview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ads.mediation.config.AdLayoutIds;
import ads.mediation.config.AdViewIds;

import app.core.image.loader.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.StringDecryptor;

import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.ArrayList;

public final class ImageNativeAdView extends BaseNativeAdView {
    public ConstraintLayout adLayout;
    public TextView descriptionView;
    public ImageView closeButton;
    public ImageView mainImageView;
    public TTNativeAdView nativeAdView;
    public TextView titleView;

    public ImageNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any field found below may be null if the layout lacks that id, and bindAd skips null
        // views rather than failing.
        inflate(context, AdLayoutIds.splashLayout, this);
        this.mainImageView = findViewById(AdViewIds.dialogCloseId);
        this.titleView = findViewById(AdViewIds.rootId);
        this.descriptionView = findViewById(AdViewIds.imageId);
        this.adLayout = findViewById(AdViewIds.footerId);
        ImageView foundButton = findViewById(AdViewIds.contentId);
        this.closeButton = foundButton;
        if (foundButton != null) {
            // The listener passes this view as the owner to the static onCloseClick.
            foundButton.setOnClickListener((OnClickListener) v -> onCloseClick(this, v));
        }
        this.nativeAdView = findViewById(AdViewIds.titleId);
    }

    // Default-arguments constructor: bit 2 drops attrs, bit 4 drops defStyleAttr.
    public ImageNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Removes every child of the parent, this view and any siblings alike, then runs the close
     * callback if one is set. A parent that is not a ViewGroup skips the removal, but the callback
     * still runs.
     */
    public static final void onCloseClick(ImageNativeAdView this$0, View view) {
        ViewParent parent = this$0.getParent();
        ViewGroup container = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (container != null) {
            container.removeAllViews();
        }
        Function0<Unit> callback = this$0.getOnAdCloseCallback();
        if (callback != null) {
            callback.invoke();
        }
    }


    public void bindAd(@NonNull Activity activity, @Nullable GMNativeAd ad) {
        // The binder names the same layout and ids that the constructor used, so the SDK's view
        // mapping matches the fields found there.
        GMViewBinder viewBinder = new GMViewBinder.Builder(AdLayoutIds.splashLayout).titleId(AdViewIds.rootId).logoLayoutId(AdViewIds.footerId).mainImageId(AdViewIds.dialogCloseId).descriptionTextId(AdViewIds.imageId).build();

        // This view is always a click view, plus each content view that was found. For example,
        // with only the title missing the list holds 4 entries.
        ArrayList clickViews = new ArrayList();
        clickViews.add(this);

        ImageView imageView = this.mainImageView;
        if (imageView != null) {
            clickViews.add(imageView);
        }

        TextView textView = this.titleView;
        if (textView != null) {
            clickViews.add(textView);
        }

        TextView textView2 = this.descriptionView;
        if (textView2 != null) {
            clickViews.add(textView2);
        }

        ConstraintLayout constraintLayout = this.adLayout;
        if (constraintLayout != null) {
            clickViews.add(constraintLayout);
        }
        // Creative views are passed as an empty list.
        ArrayList creativeViews = new ArrayList();

        // Registration needs both the inner ad view and a non-null ad. Without them, the texts
        // below are still set.
        TTNativeAdView tTNativeAdView = this.nativeAdView;
        if (tTNativeAdView != null) {
            if (ad != null) {
                ad.registerView(activity, tTNativeAdView, clickViews, creativeViews, viewBinder);
            }
        }
        TextView textView3 = this.titleView;
        if (textView3 != null) {
            textView3.setText(ad != null ? ad.getTitle() : null);
        }
        TextView textView4 = this.descriptionView;
        if (textView4 != null) {
            String str;
            // When the ad or its description is null, a decrypted constant is used instead.
            textView4.setText((ad == null || (str = ad.getDescription()) == null) ? StringDecryptor.decrypt("") : str);
        }
        // Image loading is skipped for a finishing or destroyed activity. The texts have already
        // been set by this point.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A null ad produces a request with a null URL. The request targets mainImageView, and its
        // callback ignores the outcome.
        ImageLoader.ImageRequest load = new ImageLoader.ImageRequest(ad != null ? ad.getImageUrl() : null);
        load.into(this.mainImageView);
        load.setCallback(new ImageLoadListener());
        load.load();
    }

}
