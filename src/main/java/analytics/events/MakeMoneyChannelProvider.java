/*
 * Resolves the make-money channel implementation through ARouter for ChannelHub's lazy holder,
 * throwing a NullPointerException when the lookup finds nothing, so invoke never returns null.
 */
package analytics.events;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.StringDecryptor;

import com.weldeza.bridge.makemoney.IMakeMoneyChannel;

public final class MakeMoneyChannelProvider extends Lambda<IMakeMoneyChannel> implements Function0<IMakeMoneyChannel> {

    public static final MakeMoneyChannelProvider INSTANCE = new MakeMoneyChannelProvider();

    @Override
    public final IMakeMoneyChannel invoke() {
        // If this throws, ChannelHub's holder stays uninitialized and the next getMakeMoneyChannel
        // call repeats this lookup from scratch.
        Object channel = ARouter.getInstance().navigation(IMakeMoneyChannel.class);
        if (channel == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else {
            return (IMakeMoneyChannel) channel;
        }
    }

    public MakeMoneyChannelProvider() {
        super(0);
    }
}
