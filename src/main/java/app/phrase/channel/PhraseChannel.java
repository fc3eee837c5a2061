/*
 * Serves the phrase channel at an ARouter route path; init does nothing.
 */
package app.phrase.channel;

import android.content.Context;

import app.phrase.ui.PhraseListFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldeza.bridge.phrase.IPhraseChannel;

@Route(path = "/dscofikp/PhraseChannel")
public final class PhraseChannel implements IPhraseChannel {

    @Override
    public void init(Context context) {}

    @Override
    public PhraseListFragment getPhraseFragment() {
        // Builds a new fragment on every call; none is cached or reused.
        return new PhraseListFragment();
    }
}
