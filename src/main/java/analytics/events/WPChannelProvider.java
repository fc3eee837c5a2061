/*
 * Resolves the WP channel implementation through ARouter for ChannelHub's lazy holder, throwing a
 * NullPointerException when the lookup finds nothing, so invoke never returns null.
 */
package analytics.events;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.StringDecryptor;

import com.weldeza.bridge.wp.IWPChannel;

public final class WPChannelProvider extends Lambda<IWPChannel> implements Function0<IWPChannel> {

    public static final WPChannelProvider INSTANCE = new WPChannelProvider();

    @Override
    public final IWPChannel invoke() {
        // If this throws, ChannelHub's holder stays uninitialized and the next getWpChannel call
        // repeats this lookup.
        Object channel = ARouter.getInstance().navigation(IWPChannel.class);
        if (channel == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else {
            return (IWPChannel) channel;
        }
    }

    public WPChannelProvider() {
        super(0);
    }
}
