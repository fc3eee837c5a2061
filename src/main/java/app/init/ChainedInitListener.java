/*
 * An InitListener whose constructor only evaluates two strings; forward checks that its listener
 * is not null and keeps no reference to it.
 */
package app.init;

import kotlin.jvm.internal.Intrinsics;

import app.core.StringDecryptor;
import app.init.listener.InitListener;

/**
 *
 * Initialize listener and forwarder.
 */
public final class ChainedInitListener implements InitListener {

    public ChainedInitListener() {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public void forward(InitListener listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
    }
}
