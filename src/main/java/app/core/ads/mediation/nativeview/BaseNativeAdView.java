/*
 * Abstract base for native ad views that sit inside the SDK's TTNativeAdView. Subclasses inflate
 * their own layout and implement bindAd to attach a GMNativeAd. pause, resume and release are
 * empty hooks, and in this package only the video subclass overrides them.
 */
package app.core.ads.mediation.nativeview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

public abstract class BaseNativeAdView extends TTNativeAdView {

    /**
     * Subclasses run this after their close button empties the parent. It stays null until a
     * caller sets it, and each call site checks for null first.
     */
    @Nullable
    public Function0<Unit> onAdCloseCallback;

    public BaseNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void bindAd(@NonNull Activity activity, @Nullable GMNativeAd ad);

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
    }

    @Nullable
    public final Function0<Unit> getOnAdCloseCallback() {
        return onAdCloseCallback;
    }

    public final void setOnAdCloseCallback(@Nullable Function0<Unit> noArgCallback) {
        onAdCloseCallback = noArgCallback;
    }

}
