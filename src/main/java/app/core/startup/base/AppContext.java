package app.core.startup.base;

import android.app.Application;
import android.content.Context;

public abstract class AppContext {
    public static Application sApplication;
    public static Context appContext;
    public static final Companion Companion = new Companion();

    public Application application;

    public final Application getApplication() {
        return application;
    }

    /**
     * Initialize the context with the given Application instance and source tag.
     *
     * @param application The Android application instance
     * @param source Tag passed in by the startup chain
     */
    public final void init(Application application, String source) {
        this.application = application;
        Companion.setAppContext(application.getApplicationContext());
        Companion.setApplication(this.application);
        onInitialized();
    }

    /**
     * Called at the end of initialization.
     * Subclasses implement this to perform setup tasks.
     */
    public abstract void onInitialized();

    /**
     * Get application context instance
     */
    public final Context getContext() {
        return application.getApplicationContext();
    }

    public static final class Companion {
        public final void setApplication(Application application) {
            AppContext.sApplication = application;
        }

        public final void setAppContext(Context context) {
            AppContext.appContext = context;
        }
    }
}
