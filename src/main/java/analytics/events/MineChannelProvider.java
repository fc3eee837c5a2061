/*
 * Resolves the mine channel implementation through ARouter for ChannelHub's lazy holder, throwing
 * a NullPointerException when the lookup finds nothing, so invoke never returns null.
 */
package analytics.events;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.StringDecryptor;

import com.weldeza.bridge.mine.IMineChannel;

public final class MineChannelProvider extends Lambda<IMineChannel> implements Function0<IMineChannel> {
    public static final MineChannelProvider INSTANCE = new MineChannelProvider();

    @Override
    public final IMineChannel invoke() {
        // If this throws, ChannelHub's holder stays uninitialized and the next getMineChannel call
        // repeats this lookup.
        Object channel = ARouter.getInstance().navigation(IMineChannel.class);
        if (channel == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else {
            return (IMineChannel) channel;
        }
    }

    public MineChannelProvider() {
        super(0);
    }
}
