/*
 * Main-thread handler that asks the fragment's view model to reload phrases whenever it receives
 * message code 1, and ignores every other code.
 */
package app.phrase.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class PhraseListFragment$RefreshHandler extends Handler {

    private final PhraseListFragment fragment;

    public PhraseListFragment$RefreshHandler(PhraseListFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.getViewModel().loadPhrases();
        }
    }
}
