/*
 * Resolves the splash channel implementation through ARouter for ChannelHub's lazy holder,
 * throwing a NullPointerException when the lookup finds nothing, so invoke never returns null.
 */
package analytics.events;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.StringDecryptor;

import com.weldeza.bridge.splash.ISplashChannel;

public final class SplashChannelProvider extends Lambda<ISplashChannel> implements Function0<ISplashChannel> {

    public static final SplashChannelProvider INSTANCE = new SplashChannelProvider();

    @Override
    public final ISplashChannel invoke() {
        // If this throws, ChannelHub's holder stays uninitialized and the next getSplashChannel
        // call repeats this lookup.
        Object channel = ARouter.getInstance().navigation(ISplashChannel.class);
        if (channel == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else {
            return (ISplashChannel) channel;
        }
    }

    public SplashChannelProvider() {
        super(0);
    }
}
