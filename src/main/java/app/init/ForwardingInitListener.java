/*
 * An InitListener whose forward only rejects a null listener with a Kotlin null-check exception
 * and keeps no reference to the listener passed.
 */
package app.init;

import kotlin.jvm.internal.Intrinsics;

import app.core.StringDecryptor;
import app.init.listener.InitListener;

public final class ForwardingInitListener implements InitListener {

    public ForwardingInitListener() {
        StringDecryptor.decrypt("");
    }

    public void forward(InitListener listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
    }
}
