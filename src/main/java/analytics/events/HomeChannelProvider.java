/*
 * Resolves the home channel implementation through ARouter for ChannelHub's lazy holder, throwing
 * a NullPointerException when the lookup finds nothing, so invoke never returns null.
 */
package analytics.events;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.StringDecryptor;

import com.weldeza.bridge.home.IHomeChannel;

public final class HomeChannelProvider extends Lambda<IHomeChannel> implements Function0<IHomeChannel> {

    public static final HomeChannelProvider INSTANCE = new HomeChannelProvider();

    @Override
    public final IHomeChannel invoke() {
        // If this throws, ChannelHub's holder stays uninitialized and the next getHomeChannel call
        // repeats this lookup.
        Object channel = ARouter.getInstance().navigation(IHomeChannel.class);
        if (channel == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else {
            return (IHomeChannel) channel;
        }
    }

    public HomeChannelProvider() {
        super(0);
    }
}
