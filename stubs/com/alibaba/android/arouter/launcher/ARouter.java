// Stand-in for ARouter (com.alibaba:arouter-api): com.alibaba.android.arouter.launcher.ARouter.
// Routes come from the @Route classes found at init (see core.RouteScanner), not from dex scanning.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.core.RouteScanner;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds route targets: build(path).navigation() starts the Activity registered under the path (with
 * the postcard's extras), returns the provider or a new Fragment; navigation(Class) returns the provider
 * implementing a service type. Blank or unknown paths lead nowhere (null). An Activity is also
 * registered under the path its manifest entry gives as meta-data "route".
 */
public final class ARouter {
    private static final String TAG = "ARouter::";
    private static final ARouter INSTANCE = new ARouter();
    private static volatile boolean initialized;
    private static Application application;

    private static final List<Class<?>> routeClasses = new ArrayList<>();
    private static final Map<String, Class<?>> routesByPath = new LinkedHashMap<>();
    private static final Map<Class<?>, IProvider> providers = new HashMap<>();

    private ARouter() { }

    /** Registers the app's @Route classes (scanned once); a new Application gets new providers. */
    public static synchronized void init(Application app) {
        if (application != app) providers.clear();
        application = app;
        if (initialized) return;
        for (Class<?> c : RouteScanner.findRouteClasses(app.getClass(), app.getClass().getClassLoader())) {
            routeClasses.add(c);
            String path = c.getAnnotation(Route.class).path();
            if (path != null && !path.trim().isEmpty()) register(path, c); // else reachable by type only
        }
        registerManifestRoutes(app);
        initialized = true;
        Log.i(TAG, "init: " + routeClasses.size() + " route classes, " + routesByPath.size() + " paths");
    }

    private static void register(String path, Class<?> c) {
        Class<?> old = routesByPath.put(path, c);
        if (old != null && old != c) Log.w(TAG, "Path " + path + " registered by " + old.getName() + " and " + c.getName());
    }

    /** Activities whose path the manifest gives as meta-data "route" (those whose @Route path is blank). */
    private static void registerManifestRoutes(Application app) {
        try {
            ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                String path = info.metaData == null ? null : info.metaData.getString("route");
                if (path != null) register(path, Class.forName(info.name, false, app.getClassLoader()));
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            Log.w(TAG, "Manifest routes not read", e);
        }
    }

    public static ARouter getInstance() { return INSTANCE; }

    public Postcard build(String path) { return new Postcard(path); }

    /** The provider (one per class, init called once) of a @Route class implementing the service type. */
    public <T> T navigation(Class<? extends T> service) {
        for (Class<?> c : snapshot()) {
            if (IProvider.class.isAssignableFrom(c) && service.isAssignableFrom(c)) {
                @SuppressWarnings("unchecked") T provider = (T) provider(c);
                if (provider != null) return provider;
            }
        }
        Log.w(TAG, "No provider for " + service.getName());
        return null;
    }

    private static synchronized List<Class<?>> snapshot() { return new ArrayList<>(routeClasses); }

    private static synchronized Class<?> routeFor(String path) { return routesByPath.get(path); }

    private static synchronized IProvider provider(Class<?> c) {
        IProvider p = providers.get(c);
        if (p == null) {
            try {
                p = (IProvider) c.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                Log.e(TAG, "Cannot create provider " + c.getName(), e);
                return null;
            }
            providers.put(c, p);
            p.init(application);
        }
        return p;
    }

    /** Carries out a postcard from the application: starts the Activity target, or returns the provider / a new Fragment. */
    public Object navigation(Postcard postcard) {
        String path = postcard.getPath();
        Class<?> target = path == null || path.trim().isEmpty() ? null : routeFor(path);
        if (target == null) {
            Log.w(TAG, "There is no route matched, path = [" + path + "]");
            return null;
        }
        if (IProvider.class.isAssignableFrom(target)) return provider(target);
        if (Activity.class.isAssignableFrom(target)) {
            startActivity(postcard, target);
        } else if (androidx.fragment.app.Fragment.class.isAssignableFrom(target)
                || android.app.Fragment.class.isAssignableFrom(target)) {
            return newFragment(target, postcard);
        } else {
            Log.w(TAG, "Route " + path + " is not an Activity, Fragment or IProvider");
        }
        return null;
    }

    private static void startActivity(Postcard postcard, Class<?> target) {
        final Application app = application;
        if (app == null) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        final Intent intent = new Intent(app, target);
        intent.putExtras(postcard.getExtras());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Runnable start = () -> app.startActivity(intent);
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else new Handler(Looper.getMainLooper()).post(start);
    }

    @SuppressWarnings("deprecation")
    private static Object newFragment(Class<?> target, Postcard postcard) {
        try {
            Object f = target.getDeclaredConstructor().newInstance();
            if (f instanceof androidx.fragment.app.Fragment) ((androidx.fragment.app.Fragment) f).setArguments(postcard.getExtras());
            else ((android.app.Fragment) f).setArguments(postcard.getExtras());
            return f;
        } catch (Exception e) {
            Log.e(TAG, "Cannot create fragment " + target.getName(), e);
            return null;
        }
    }
}
