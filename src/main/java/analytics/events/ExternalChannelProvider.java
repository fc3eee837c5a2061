/*
 * Resolves the external channel implementation through ARouter for ChannelHub's lazy holder,
 * throwing a NullPointerException when the lookup finds nothing, so invoke never returns null.
 */
package analytics.events;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.StringDecryptor;

import com.weldeza.bridge.external.IExternalChannel;

public final class ExternalChannelProvider extends Lambda<IExternalChannel> implements Function0<IExternalChannel> {
    public static final ExternalChannelProvider INSTANCE = new ExternalChannelProvider();

    @Override
    public final IExternalChannel invoke() {
        // If this throws, ChannelHub's holder stays uninitialized and the next getExternalChannel
        // call repeats the lookup from scratch.
        Object channel = ARouter.getInstance().navigation(IExternalChannel.class);
        if (channel == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else {
            return (IExternalChannel) channel;
        }
    }

    public ExternalChannelProvider() {
        super(0);
    }
}
