/*
 * Provides one-shot setup on the shared ConfigFacade, reached through the static INSTANCE. It
 * registers a single-key list, then installs an IdentityProvider whose answers are fixed: an empty
 * item list, a false enabled flag and constant strings. init rejects a null Application before it
 * touches the facade, so a failed check leaves the facade unchanged.
 */
package app.config;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import app.core.StringDecryptor;
import app.prefs.ConfigFacade;
import app.prefs.IdentityProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration initializer
 */
public final class ConfigBootstrap {

    public static final Bootstrapper INSTANCE = new Bootstrapper(null);

    public static final class Bootstrapper {

        public Bootstrapper() {
        }

        /**
         * Overload used to build the static INSTANCE; it only delegates to the no-argument
         * constructor.
         */
        public Bootstrapper(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Registers the configuration keys and the identity provider on the configuration facade.
         */
        public final void init(Application application) {
            Intrinsics.checkNotNullParameter(application, StringDecryptor.decrypt(""));

            ConfigFacade façade = ConfigFacade.delegate;

            // Keys are registered before the provider is set, and both go to the same facade
            // delegate.
            façade.registerKeys(new String[]{StringDecryptor.decrypt("")});
            façade.setIdentityProvider(new IdentityProvider() {

                @Override
                public List<String> getItems() {
                    // Builds a new empty list on every call, so a caller that changes it does not
                    // affect later calls.
                    return new ArrayList<String>();
                }

                @Override
                public String getKey() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                public String getName() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                public String getId() {
                    return StringDecryptor.decrypt("");
                }

                @Override
                public boolean isEnabled() {
                    // The installed provider always reports itself as not enabled.
                    return false;
                }

                @Override
                public String getValue() {
                    return StringDecryptor.decrypt("");
                }
            });
        }
    }
}
