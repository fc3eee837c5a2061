/*
 * Native ad view for video ads that plays the ad's video in its own VideoView. bindAd stores the
 * ad, turns on custom video, creates and starts a VideoView inside the media view, registers the
 * click views and sets the texts. pause, resume and release then control that VideoView and report
 * positions through the ad's custom video reporter. playVideo's listeners also report start and
 * finish to that reporter. The nativeAd and videoView fields hold the state shared across these
 * calls.
 */
package app.core.ads.mediation.nativeview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ads.mediation.config.AdLayoutIds;
import ads.mediation.config.AdViewIds;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.StringDecryptor;

import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeCustomVideoReporter;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.ArrayList;

public final class VideoNativeAdView extends BaseNativeAdView {
    /**
     * Set by bindAd and cleared by release. The lifecycle methods reach the reporter through this
     * field, so once it is null they report nothing.
     */
    public GMNativeAd nativeAd;
    public ConstraintLayout adLayout;
    public TextView descriptionView;

    public ImageView closeButton;
    public TTMediaView mediaView;
    public TTNativeAdView nativeAdView;
    public TextView titleView;
    /**
     * Null until playVideo runs. The lifecycle methods check for null and use position 0 when it
     * is absent.
     */
    public VideoView videoView;

    public VideoNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each lookup below may return null. playVideo is reached only when the media view was
        // found.
        inflate(context, AdLayoutIds.nativeLayout, this);
        this.mediaView = findViewById(AdViewIds.closeId);
        this.titleView = findViewById(AdViewIds.rootId);
        this.descriptionView = findViewById(AdViewIds.imageId);
        this.adLayout = findViewById(AdViewIds.footerId);
        ImageView foundButton = findViewById(AdViewIds.contentId);
        this.closeButton = foundButton;
        if (foundButton != null) {
            foundButton.setOnClickListener((OnClickListener) v -> onCloseClick(this, v));
        }
        this.nativeAdView = findViewById(AdViewIds.titleId);
    }

    // Default-arguments constructor: bit 2 drops attrs, bit 4 drops defStyleAttr.
    public VideoNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Same close behaviour as the image view: it clears the parent's children, then runs the close
     * callback if one was set.
     */
    public static final void onCloseClick(VideoNativeAdView this$0, View view) {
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

    /**
     * Reports a finished video when a reporter exists. The player argument is not used.
     */
    public static final void onVideoCompletion(GMNativeCustomVideoReporter reporter, MediaPlayer mediaPlayer) {
        if (reporter != null) {
            reporter.reportVideoFinish();
        }
    }

    /**
     * Returning true tells VideoView the error is handled, so it skips its default error dialog.
     */
    public static final boolean onVideoError(VideoView videoView2, MediaPlayer mediaPlayer, int i, int i2) {
        videoView2.stopPlayback();
        return true;
    }

    /**
     * Reports the current playback position and both error codes. Returning false leaves
     * VideoView's default error handling in place.
     */
    public static final boolean onVideoErrorReported(GMNativeCustomVideoReporter reporter, VideoView videoView2, MediaPlayer mediaPlayer, int i, int i2) {
        if (reporter != null) {
            reporter.reportVideoError(videoView2.getCurrentPosition(), i, i2);
        }
        return false;
    }

    /**
     * Looping makes the video replay until it is paused or stopped.
     */
    public static final void onVideoPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
    }

    @Override
    public void release() {
        super.release();
        // The position is read before stopPlayback so that the break report carries where playback
        // was. With no video view, 0 is reported.
        long currentPosition = this.videoView != null ? this.videoView.getCurrentPosition() : 0L;
        GMNativeAd gMNativeAd = this.nativeAd;
        if (gMNativeAd != null) {
            GMNativeCustomVideoReporter gMNativeCustomVideoReporter = gMNativeAd.getGMNativeCustomVideoReporter();
            if (gMNativeCustomVideoReporter != null) {
                gMNativeCustomVideoReporter.reportVideoBreak(currentPosition);
            }
        }
        if (this.videoView != null) {
            this.videoView.stopPlayback();
        }
        // With the ad dropped, later pause and resume calls still control the player but no longer
        // report.
        this.nativeAd = null;
    }

    public void bindAd(@NonNull Activity activity, @Nullable GMNativeAd ad) {
        // Stored first because the later steps, playVideo included, read the field rather than the
        // argument.
        this.nativeAd = ad;

        GMViewBinder viewBinder = new GMViewBinder.Builder(AdLayoutIds.nativeLayout).titleId(AdViewIds.rootId).logoLayoutId(AdViewIds.footerId).mediaViewIdId(AdViewIds.closeId).descriptionTextId(AdViewIds.imageId).build();

        GMNativeAd gMNativeAd = this.nativeAd;
        if (gMNativeAd != null) {
            // Turned on before playVideo fetches the custom video reporter and before
            // registerView.
            gMNativeAd.setUseCustomVideo(true);
        }

        // This view is always a click view, plus each media, title, description and logo view that
        // was found. creativeViews stays empty.
        ArrayList clickViews = new ArrayList();
        clickViews.add(this);

        TTMediaView tTMediaView = this.mediaView;
        if (tTMediaView != null) {
            clickViews.add(tTMediaView);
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
        ArrayList creativeViews = new ArrayList();

        // Playback starts only when a media view exists, and it starts before registration. A
        // missing URL becomes an empty string, so Uri.parse never gets null.
        if (tTMediaView != null) {
            GMNativeAd gMNativeAd2 = this.nativeAd;
            String videoUrl = gMNativeAd2 != null ? gMNativeAd2.getVideoUrl() : null;
            if (videoUrl == null) {
                videoUrl = "";
            }
            playVideo(activity, gMNativeAd2, tTMediaView, videoUrl);
        }
        TTNativeAdView tTNativeAdView = this.nativeAdView;
        if (tTNativeAdView != null) {
            GMNativeAd gMNativeAd3 = this.nativeAd;
            if (gMNativeAd3 != null) {
                // Registration needs both the inner ad view and a stored ad.
                gMNativeAd3.registerView(activity, tTNativeAdView, clickViews, creativeViews, viewBinder);
            }
        }
        TextView textView3 = this.titleView;
        if (textView3 != null) {
            GMNativeAd gMNativeAd4 = this.nativeAd;
            textView3.setText(gMNativeAd4 != null ? gMNativeAd4.getTitle() : null);
        }
        TextView textView4 = this.descriptionView;
        if (textView4 != null) {
            GMNativeAd gMNativeAd5 = this.nativeAd;
            String description;
            // As in the image view, a decrypted constant is used when the ad or its description is
            // null.
            textView4.setText((gMNativeAd5 == null || (description = gMNativeAd5.getDescription()) == null) ? StringDecryptor.decrypt("") : description);
        }
    }

    public final void playVideo(final Activity activity, final GMNativeAd ad, final ViewGroup container, String str) {
        // The reporter is captured once and shared by the listeners below and by the start report.
        // It is null when the ad is null.
        final GMNativeCustomVideoReporter gMNativeCustomVideoReporter = ad != null ? ad.getGMNativeCustomVideoReporter() : null;

        VideoView videoView = new VideoView(activity);
        // Puts the video surface above the window's own content.
        videoView.setZOrderOnTop(true);
        videoView.setVideoURI(Uri.parse(str));
        videoView.setOnErrorListener((MediaPlayer.OnErrorListener) (mp, what, extra) -> onVideoErrorReported(gMNativeCustomVideoReporter, videoView, mp, what, extra));
        videoView.setOnPreparedListener(VideoNativeAdView::onVideoPrepared);
        videoView.setOnCompletionListener((MediaPlayer.OnCompletionListener) mp -> onVideoCompletion(gMNativeCustomVideoReporter, mp));
        videoView.setOnErrorListener((MediaPlayer.OnErrorListener) (mp, what, extra) -> onVideoError(videoView, mp, what, extra));

        // The view is not yet attached when start() is called. VideoView records the request and
        // begins playing once its player is prepared.
        try {
            videoView.start();
        } catch (Exception e) {
            // A failed start is ignored; the view is still attached below.
        }
        // Stored so that pause, resume and release can control this player.
        this.videoView = videoView;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the video keeps its own size and is
        // centred in the container.
        layoutParams.gravity = 17;
        Unit unit = Unit.INSTANCE;
        container.addView(videoView, layoutParams);

        // Start is reported after the view is added, whether or not start() threw.
        if (gMNativeCustomVideoReporter != null) {
            gMNativeCustomVideoReporter.reportVideoStart();
        }
    }

    @Override
    public void pause() {
        super.pause();
        VideoView videoView2 = this.videoView;
        // canPause skips a player that is not in a pausable state, and nothing is reported in that
        // case.
        if (videoView2 != null && videoView2.canPause()) {
            this.videoView.pause();
            // For example, if the video is paused at 3.2 s, getCurrentPosition gives 3200 and
            // reportVideoPause receives 3200.
            long currentPosition = this.videoView != null ? this.videoView.getCurrentPosition() : 0L;
            GMNativeAd gMNativeAd = this.nativeAd;
            if (gMNativeAd != null) {
                GMNativeCustomVideoReporter gMNativeCustomVideoReporter = gMNativeAd.getGMNativeCustomVideoReporter();
                if (gMNativeCustomVideoReporter != null) {
                    gMNativeCustomVideoReporter.reportVideoPause(currentPosition);
                }
            }
        }
    }

    @Override
    public void resume() {
        super.resume();
        VideoView videoView2 = this.videoView;
        // i records whether start() was called here, so continue is reported only for a real
        // restart and not when the video was already playing.
        int i = 0;
        if (videoView2 != null && !videoView2.isPlaying()) {
            this.videoView.start();
            i = 1;
        }
        if (i != 0) {
            long currentPosition = this.videoView != null ? this.videoView.getCurrentPosition() : 0L;
            GMNativeAd gMNativeAd = this.nativeAd;
            if (gMNativeAd != null) {
                GMNativeCustomVideoReporter gMNativeCustomVideoReporter = gMNativeAd.getGMNativeCustomVideoReporter();
                if (gMNativeCustomVideoReporter != null) {
                    gMNativeCustomVideoReporter.reportVideoContinue(currentPosition);
                }
            }
        }
        // The ad's own resume runs on every call, even with no video view or when nothing was
        // restarted.
        GMNativeAd gMNativeAd2 = this.nativeAd;
        if (gMNativeAd2 != null) {
            gMNativeAd2.resume();
        }
    }
}
