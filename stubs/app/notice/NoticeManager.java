package app.notice;

import android.app.Application;

import app.popup.PopupConfig;

/** Keeps the app's notice settings for the notices it is asked to show. */
public final class NoticeManager {
    public static Application application;
    public static PopupConfig config;

    public static void init(Application app, PopupConfig popupConfig) {
        application = app;
        config = popupConfig;
    }
}
