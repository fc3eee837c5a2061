/*
 * Resolves the phrase channel implementation through ARouter for ChannelHub's lazy holder,
 * throwing a NullPointerException when the lookup finds nothing, so invoke never returns null.
 */
package analytics.events;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.StringDecryptor;

import com.weldeza.bridge.phrase.IPhraseChannel;

public final class PhraseChannelProvider extends Lambda<IPhraseChannel> implements Function0<IPhraseChannel> {
    public static final PhraseChannelProvider INSTANCE = new PhraseChannelProvider();

    @Override
    public final IPhraseChannel invoke() {
        // If this throws, ChannelHub's holder stays uninitialized and the next getPhraseChannel
        // call repeats this lookup.
        Object channel = ARouter.getInstance().navigation(IPhraseChannel.class);
        if (channel == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else {
            return (IPhraseChannel) channel;
        }
    }

    public PhraseChannelProvider() {
        super(0);
    }
}
