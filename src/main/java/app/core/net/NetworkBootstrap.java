/*
 * Copies a NetworkConfig's base URL, OkHttp client, converter list and request handler into the
 * shared NetworkClient once; after that, the initialized flag turns later init calls into no-ops.
 */
package app.core.net;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NetworkBootstrap {
    public static final Companion Companion = new Companion();
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static final class Companion {
        public final void init(NetworkConfig config) {
            if (!initialized.get()) {
                NetworkClient netClient = NetworkClient.Companion.getInstance();
                netClient.setBaseUrl(config.getBaseUrl());
                netClient.setHttpClient(config.getHttpClient());
                netClient.setConverters(config.getConverters());
                netClient.setRequestHandler(config.getRequestHandler());
                // The flag is set only after all four setters have run.
                initialized.set(true);
            }
        }
    }
}
