/*
 * Contract of a notice view: showNotice shows the notice for a package record and returns its
 * dialog, and the four callbacks each receive a Context.
 */
package app.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.common.Callback2;
import app.pkginfo.PackageRecord;

/** The view that shows a notice. */
public interface ContentView {
    long getCreatedAt();

    Dialog showNotice(Activity activity, PackageRecord record);

    void setOnShowCallback(Callback2<Context> callback);

    void setOnHideCallback(Callback2<Context> callback);

    void setDismissCallback(Callback2<Context> callback);

    void setConfirmCallback(Callback2<Context> callback);
}
