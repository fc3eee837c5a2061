/*
 * Adds a full-screen, dimmed FrameLayout to the activity's decor view and places the adapter's
 * view below the builder's anchor. It fades the layer in and starts the adapter's translate
 * animations on matching child views. The layer field is both the shown view and the shown flag:
 * show() does nothing while it is set, and dismiss() clears it before removing the view and
 * running the callbacks. Clicks go to the action listener when one is set. Otherwise only a tap on
 * the layer closes the popup, and only if the builder is cancelable.
 */
package com.app.feature.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Guide pop-up: a dimmed layer over the activity with the builder's content under its anchor.
 * A tap on the content is the "top" action, a tap on the layer around it the "bottom" one.
 */
public final class Popup {
    public final PopupBuilder builder;
    public OnActionListener onAction;
    public Runnable onDismiss;
    public FrameLayout layer;

    public interface OnActionListener {
        void onAction(View topView, View bottomView);
    }

    Popup(PopupBuilder builder) {
        this.builder = builder;
    }

    public void setOnAction(OnActionListener onAction) {
        this.onAction = onAction;
    }

    public void setOnDismiss(Runnable onDismiss) {
        this.onDismiss = onDismiss;
    }

    public void show(Activity activity) {
        // A second show() while shown is ignored, and so is a builder without an adapter.
        if (layer != null || builder.adapter == null) {
            return;
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout frame = new FrameLayout(activity);
        // Alpha 0x99 is 153 of 255, about 60% opaque black.
        frame.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        View content = builder.adapter.createView(LayoutInflater.from(activity));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (builder.anchor != null) {
            int[] anchorAt = new int[2];
            builder.anchor.getLocationInWindow(anchorAt);
            params.leftMargin = anchorAt[0];
            // Window coordinates become margins inside the decor view. For example, an anchor at
            // y=200 with height 48 and offset 8 puts the content's top at 256.
            params.topMargin = anchorAt[1] + builder.anchor.getHeight() + builder.offset;
        }
        frame.addView(content, params);
        // The content's own listener takes its taps, so taps on the content do not reach the
        // layer's listener below.
        content.setOnClickListener(v -> {
            if (onAction != null) {
                onAction.onAction(v, null);
            }
        });
        // With an action listener set, the tap is passed on, and the popup stays open unless the
        // listener dismisses it.
        frame.setOnClickListener(v -> {
            if (onAction != null) {
                onAction.onAction(null, v);
            } else if (builder.cancelable) {
                dismiss();
            }
        });
        root.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Set once the frame is attached, so a show() called from the listener callback below
        // returns early.
        layer = frame;
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(builder.duration);
        frame.startAnimation(fadeIn);
        Map<Integer, TranslateAnimation> animations = builder.adapter.getAnimations();
        if (animations != null) {
            for (Map.Entry<Integer, TranslateAnimation> entry : animations.entrySet()) {
                // Ids not found in the content are skipped.
                View view = content.findViewById(entry.getKey());
                if (view != null) {
                    view.startAnimation(entry.getValue());
                }
            }
        }
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        FrameLayout frame = layer;
        if (frame == null) {
            return;
        }
        // Cleared first, so a dismiss() called from inside the callbacks below returns at once.
        layer = null;
        frame.clearAnimation();
        ViewGroup parent = (ViewGroup) frame.getParent();
        if (parent != null) {
            parent.removeView(frame);
        }
        if (onDismiss != null) {
            onDismiss.run();
        }
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }
}
