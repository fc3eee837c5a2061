/*
 * Resolves the coin channel implementation through ARouter for ChannelHub's lazy holder, throwing
 * a NullPointerException when the lookup finds nothing, so invoke never returns null.
 */
package analytics.events;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.StringDecryptor;

import com.weldeza.bridge.coin.ICoinChannel;

public final class CoinChannelProvider extends Lambda<ICoinChannel> implements Function0<ICoinChannel> {

    public static final CoinChannelProvider INSTANCE = new CoinChannelProvider();

    @Override
    public final ICoinChannel invoke() {
        // If this throws, ChannelHub's holder stays uninitialized and the next getCoinChannel call
        // repeats this lookup.
        Object channel = ARouter.getInstance().navigation(ICoinChannel.class);
        if (channel == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else {
            return (ICoinChannel) channel;
        }
    }

    public CoinChannelProvider() {
        super(0);
    }
}
