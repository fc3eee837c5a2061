/*
 * Shows a dialog-style activity in the middle of the screen with a partly colored title, a close
 * icon and an action text. onCreate inflates the layout, then sizes the window, colors the title
 * and binds the two click handlers, and each of these steps looks its views up through findView
 * and its cache. The action click logs an analytics event, hands an intent extra to the shared
 * ActionTracker and finishes, while the close click only finishes. onDestroy switches the
 * tracker's tracking flag off when the activity goes away.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Zentrierter Dialog.
 * <p>
 * Zeigt einen Dialog in der Bildschirmmitte an.
 * Nutzt ActionTracker für Klick-Tracking.
 */
public final class CenterDialogActivity extends SecureActivity {

    // ==================== View Cache ====================

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // ==================== Lifecycle ====================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because highlightTitle and bindClickListeners find their
        // views in it and findView returns null before it exists.
        setContentView(ResourceIdBlockA.centerDialogLayoutId);
        setupWindow();
        highlightTitle();
        bindClickListeners();

        // When ActivityManager2 reports debug mode the dialog finishes at once; finish only
        // schedules the close, so onCreate keeps running and the show event below is still logged.
        if (ActivityManager2.Companion.getInstance().isDebugEnabled()) dismiss();

        AnalyticsEvents.logEventWithOptionsDefaults(getString(com.cdandroid.hzshorcts.R.string.stats_event_center_card_show), null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    /**
     * ActionTracker is a shared singleton, so its tracking flag is cleared here once this dialog
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tracking zurücksetzen
        ActionTracker.INSTANCE.setTracking(false);
    }

    // ==================== Window Setup ====================

    public final void setupWindow() {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Kotlin null check: a null attributes object throws NullPointerException here before any
        // field is written.
        Intrinsics.checkNotNullExpressionValue(params, StringDecryptor.decrypt(""));

        // Position: Mitte
        params.gravity = 17;
        // Target width is the screen width less 25 dp; for example, on a 1080 px wide screen where
        // dpToPx(25) returns 75, this gives 1005 px.
        params.width = ScreenUtils.INSTANCE.getScreenWidth(this) - UnitUtils.dpToPx(25);

        // Fenster-Einstellungen
        this.getWindow().setLayout(-1, -2);
        // Edits to params are applied to the window only when setAttributes is called.
        this.getWindow().setAttributes(params);
        // Value 32 is WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, given as both value and
        // mask, so touches outside the dialog's bounds go to the windows behind it.
        this.getWindow().setFlags(32, 32);
    }

    // ==================== Binding ====================

    public final void bindClickListeners() {
        // Both lookups tolerate a missing view: a listener is attached only when findView returns
        // non-null.
        ImageView closeView = (ImageView)findView(ViewIdBlock.closeId);
        if (closeView != null) { closeView.setOnClickListener((OnClickListener)(new OnClickListener() { public final void onClick(View it) { onCloseClick(CenterDialogActivity.this, it); }})); }

        TextView action = (TextView) this.findView(ViewIdBlock.actionId);
        if (action != null) {
            action.setOnClickListener((OnClickListener)(new OnClickListener() { public final void onClick(View it) { onActionClick(CenterDialogActivity.this, it); }}));
        }
    }

    // ==================== Click Handlers ====================

    public final void dismiss() {
        this.finish();
    }

    public final void highlightTitle() {
        SpannableString spannable = new SpannableString(getString(com.cdandroid.hzshorcts.R.string.card_center_title));
        // Colors the title from index 4 up to length minus 4, leaving four plain characters at
        // each end; a 20-character title colors indices 4 to 15. A title shorter than 8 characters
        // gives an end before the start, which setSpan rejects with an exception. Flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, ColorIdBlock.highlightColorId)), 4, spannable.length() - 4, 33);
        TextView titleView = (TextView)findView(ViewIdBlock.titleId);
        if (titleView != null) { titleView.setText(spannable); }
    }

    /**
     * Returns the view for id, calling findViewById once and caching hits in viewCache; a null
     * result is not cached, so a missing id is searched again on every call.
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
     * Static click target used by the close listener; the Kotlin check throws NullPointerException
     * for a null activity, and the clicked view is not used.
     */
    public static final void onCloseClick(CenterDialogActivity centerDialogActivity, View it) { Intrinsics.checkNotNullParameter(centerDialogActivity, StringDecryptor.decrypt(""));
        centerDialogActivity.dismiss();
    }

    public static final void onActionClick(CenterDialogActivity centerDialogActivity, View it) {
        Intrinsics.checkNotNullParameter(centerDialogActivity, StringDecryptor.decrypt(""));
        // The click event is logged first, before tracking and before the dialog closes.
        AnalyticsEvents.logNonBlankEventDefaults(centerDialogActivity.getString(com.cdandroid.hzshorcts.R.string.stats_event_center_card_click), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131070, null);
        ActionTracker tracker = ActionTracker.INSTANCE;
        // Tracking uses the context from AppSdk, not this activity.
        Context context = AppSdk.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        String actionName = StringDecryptor.decrypt("");
        Intent intent = centerDialogActivity.getIntent();
        String extra;
        // With no intent or no such extra, an empty string is passed instead, so trackAction never
        // receives null here.
        if (intent == null || (extra = intent.getStringExtra(StringDecryptor.decrypt(""))) == null) {
            extra = "";
        }
        tracker.trackAction(context, actionName, extra);
        // Closes after tracking; onDestroy then clears the tracker's flag.
        centerDialogActivity.dismiss();
    }
}
