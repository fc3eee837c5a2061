/*
 * Mutable settings for a Popup. build() passes the builder itself rather than a snapshot, so
 * setter calls after build() still change that Popup's later behaviour. Defaults are no anchor,
 * zero duration and offset, cancelable true and no adapter; with no adapter, show() does nothing.
 */
package com.app.feature.widget.popup;

import android.view.View;

import app.ui.resources.layout.BaseLayoutPage;

public final class PopupBuilder {
    public View anchor;
    /**
     * Fade-in length in milliseconds; 0 shows the layer with no visible fade.
     */
    public int duration;
    public int offset;
    public boolean cancelable = true;
    public PopupListener listener;
    public BaseLayoutPage adapter;

    public interface PopupListener {
        void onShown();

        void onDismiss();
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setDismissListener(PopupListener listener) {
        this.listener = listener;
    }

    public void setAdapter(BaseLayoutPage adapter) {
        this.adapter = adapter;
    }

    public Popup build() {
        return new Popup(this);
    }
}
