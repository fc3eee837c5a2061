/*
 * Shows a dialog-style activity pinned to the top of the screen whose whole card acts as the
 * action button and whose close icon dismisses it. onCreate inflates the layout, then sizes the
 * window, colors the title's first four characters and binds the click handlers, with each view
 * lookup going through findView and its cache. A card click logs an analytics event, passes an
 * intent extra to the shared ActionTracker and dismisses. Dismissing posts finish onto the root
 * view's queue instead of calling it directly. onDestroy clears the tracker's tracking flag.
 */
package app.chart;

import kotlin.jvm.internal.Intrinsics;

import analytics.events.AnalyticsEvents;
import analytics.events.UnitUtils;
import app.core.activity.ActivityManager2;
import app.lib.mine.dialog.ActionTracker;
import app.lib.mine.dialog.ColorIdBlock;
import app.lib.mine.dialog.ResourceIdBlockA;
import app.lib.mine.dialog.ViewIdBlock;
import app.screen.ScreenUtils;
import app.ui.activity.SecureActivity;
import app.core.StringDecryptor;
import app.sdk.AppSdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Oberster Dialog.
 * <p>
 * Zeigt einen Dialog am oberen Bildschirmrand an.
 * Nutzt ActionTracker für Klick-Tracking.
 */
public final class TopDialogActivity extends SecureActivity {

    // ==================== View Cache ====================

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // ==================== Lifecycle ====================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIdBlockA.topDialogLayoutId);
        setupWindow();
        highlightTitle();
        bindClickListeners();

        // In debug mode dismiss is called straight away; because it posts the finish, the close
        // happens after onCreate returns and the show event below is still logged.
        if (ActivityManager2.Companion.getInstance().isDebugEnabled()) dismiss();

        AnalyticsEvents.logEventWithOptionsDefaults(getString(com.cdandroid.hzshorcts.R.string.stats_event_top_card_show), null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    /**
     * Resets the shared ActionTracker flag once this dialog is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tracking zurücksetzen
        ActionTracker.INSTANCE.setTracking(false);
    }

    // ==================== Window Setup ====================

    public final void setupWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Intrinsics.checkNotNullExpressionValue(params, StringDecryptor.decrypt(""));

        // Position: Oben
        params.gravity = Gravity.TOP;
        // Width is the screen width less 12 dp, a smaller margin than the centered dialog's 25 dp;
        // for example, if dpToPx(12) returns 36, a 1080 px screen gives 1044 px.
        params.width = ScreenUtils.INSTANCE.getScreenWidth(this) - UnitUtils.dpToPx(12);

        // Fenster-Einstellungen
        getWindow().setLayout(-1, -2);
        getWindow().setAttributes(params);
        // FLAG_NOT_TOUCH_MODAL (32): touches outside the card pass through to the windows behind.
        getWindow().setFlags(32, 32);
    }

    // ==================== Binding ====================

    public final void bindClickListeners() {
        ImageView closeView = (ImageView)findView(ViewIdBlock.closeId);
        if (closeView != null) { closeView.setOnClickListener((OnClickListener)(new OnClickListener() { public final void onClick(View it) { onCloseClick(TopDialogActivity.this, it); }}));
        }

        // The root layout is the action's click target, so a tap anywhere on the card that no
        // clickable child consumes fires onActionClick.
        ConstraintLayout rootView = (ConstraintLayout)findView(ViewIdBlock.rootId);
        if (rootView != null) { rootView.setOnClickListener((OnClickListener)(new OnClickListener() { public final void onClick(View it) { onActionClick(TopDialogActivity.this, it); }})); }
    }

    // ==================== Click Handlers ====================

    public final void dismiss() {
        // Finishing is posted to the root view's message queue, so it runs after the current
        // event; if the root view cannot be found, nothing is posted and the activity stays open.
        ConstraintLayout v = (ConstraintLayout) this.findView(ViewIdBlock.rootId);
        if (v != null) {
            v.post(() -> closeActivity(TopDialogActivity.this));
        }
    }

    public final void highlightTitle() {
        SpannableString spannable = new SpannableString(getString(com.cdandroid.hzshorcts.R.string.card_top_title));
        // Colors characters 0 to 3 only; the title needs at least four characters, otherwise
        // setSpan throws.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, ColorIdBlock.highlightColorId)), 0, 4, 33);
        TextView titleView = (TextView)findView(ViewIdBlock.titleId);
        if (titleView != null) { titleView.setText(spannable); }
    }

    /**
     * Same caching lookup as in the centered dialog: hits are stored, and null results are
     * searched again on each call.
     */
    public View findView(int id) {
        View content = (View) this.viewCache.get(id);
        if (content == null) {
            content = findViewById(id);
            if (content != null) {
                viewCache.put(id, content);
                return content;
            }
        }
        return content;
    }

    /**
     * Runnable target for dismiss; it checks the activity for null and then finishes it.
     */
    public static final void closeActivity(TopDialogActivity topDialogActivity) { Intrinsics.checkNotNullParameter(topDialogActivity, StringDecryptor.decrypt("")); topDialogActivity.finish();
    }

    public static final void onCloseClick(TopDialogActivity topDialogActivity, View it) { Intrinsics.checkNotNullParameter(topDialogActivity, StringDecryptor.decrypt(""));
        topDialogActivity.dismiss();
    }

    /**
     * Runs for taps on the root layout: logs the click, tracks the action with the AppSdk context
     * and an intent extra, then dismisses.
     */
    public static final void onActionClick(TopDialogActivity topDialogActivity, View it) { Intrinsics.checkNotNullParameter(topDialogActivity, StringDecryptor.decrypt(""));
        AnalyticsEvents.logNonBlankEventDefaults(topDialogActivity.getString(com.cdandroid.hzshorcts.R.string.stats_event_top_card_click), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
        ActionTracker tracker = ActionTracker.INSTANCE;
        Context context = AppSdk.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        String action = StringDecryptor.decrypt("");
        Intent intent = topDialogActivity.getIntent();
        String extra;
        // With no intent or no extra, an empty string is used, so trackAction gets a non-null
        // value.
        if (intent == null || (extra = intent.getStringExtra(StringDecryptor.decrypt(""))) == null) {
            extra = "";
        }
        tracker.trackAction(context, action, extra);
        // dismiss posts the finish, so the activity is still alive briefly after tracking returns.
        topDialogActivity.dismiss();
    }
}
