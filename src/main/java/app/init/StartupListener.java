/*
 * An InitListener with no behavior beyond a constructor that evaluates one string.
 */
package app.init;

import app.core.StringDecryptor;
import app.init.listener.InitListener;

public final class StartupListener implements InitListener {

    public StartupListener() {
        StringDecryptor.decrypt("");
    }
}
