/*
 * Holds process-wide collaborators in static fields so any code can register or fetch them without
 * passing references around. The string resolver, event listener and app info follow a
 * first-call-wins rule, each with its own AtomicBoolean latch. The token provider and
 * native-library load listener are plain slots that can be overwritten at any time. Init listeners
 * gather in a set guarded by the class lock. Every field is public, so assigning one directly
 * skips its latch.
 */
package tormeFen.UyUywRRlt.LVyy.legacy;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.sdk.AppSdk;
import app.device.util.NativeLibLoader;
import app.info.AppInfo;

public class ServiceRegistry {

    public static AppInfo provider;
    public static ServiceRegistry.EventListener eventListener;
    public static ServiceRegistry.StringResolver stringResolver;
    public static ServiceRegistry.TokenProvider tokenProvider;
    public static NativeLibLoader.LibLoadListener initListener;
    /**
     * HashSet drops duplicates by equals, so adding the same listener twice keeps a single entry.
     */
    public static final Set<ServiceRegistry.InitListener> listeners = new HashSet<>();
    public static AtomicBoolean eventListenerSet = new AtomicBoolean(false);
    public static AtomicBoolean stringResolverSet = new AtomicBoolean(false);
    public static AtomicBoolean providerSet = new AtomicBoolean(false);

    public static ServiceRegistry.StringResolver getStringResolver() {
        return stringResolver;
    }

    /**
     * Returns a read-only view rather than a copy, so listeners added later show up through it.
     */
    public static synchronized Set<ServiceRegistry.InitListener> getListeners() {
        return Collections.unmodifiableSet(listeners);
    }

    public static synchronized void addListener(ServiceRegistry.InitListener listener) {
        // Null is ignored rather than stored.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    // Only the first call has any effect, even if it passes null.
    public static void setStringResolver(ServiceRegistry.StringResolver resolver) {
        // compareAndSet flips the latch atomically, so among concurrent first callers exactly one
        // gets through to the assignment.
        if (stringResolverSet.compareAndSet(false, true)) {
            if (resolver != null) {
                ServiceRegistry.stringResolver = resolver;
            }
        }
    }

    // Only the first call has any effect, even if it passes null.
    public static void setEventListener(ServiceRegistry.EventListener listener) {
        // Same latch pattern as setStringResolver, using its own flag, so the two slots are sealed
        // independently.
        if (eventListenerSet.compareAndSet(false, true)) {
            if (listener != null) {
                ServiceRegistry.eventListener = listener;
            }
        }
    }

    /**
     * There is no latch here: each call replaces the previous provider, and passing null clears
     * it.
     */
    public static void setTokenProvider(ServiceRegistry.TokenProvider provider) {
        ServiceRegistry.tokenProvider = provider;
    }

    /**
     * Also unlatched, so the last call wins.
     */
    public static void setInitListener(NativeLibLoader.LibLoadListener listener) {
        ServiceRegistry.initListener = listener;
    }

    // Only the first call has any effect, even if it passes null.
    public static void setProvider(AppInfo appInfo) {
        if (providerSet.compareAndSet(false, true)) {
            if (appInfo != null) {
                ServiceRegistry.provider = appInfo;
            }
        }
    }

    public static NativeLibLoader.LibLoadListener getInitListener() {
        return initListener;
    }

    public static ServiceRegistry.EventListener getEventListener() {
        return eventListener;
    }

    public static ServiceRegistry.TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    public static AppInfo getProvider() {
        return provider;
    }

    public interface TokenProvider {
        String getToken();
    }

    public interface EventListener {
        void onEvent(String eventName, int eventCode, Bundle data);
    }

    public interface StringResolver {
        String resolve(String key, String lang);

        String resolveWithDefault(String key, String lang, String defaultValue);

        /**
         * Takes a callback plus any number of keys; the varargs may also be empty.
         */
        void dispatch(AppSdk.ResultCallback callback, String... keys);
    }

    public interface InitListener {
        void onInit(Bundle savedState, Context context);
    }

}
