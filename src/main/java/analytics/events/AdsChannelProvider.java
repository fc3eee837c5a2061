/*
 * Resolves the ads channel implementation through ARouter for ChannelHub's lazy holder, throwing a
 * NullPointerException when the lookup finds nothing, so invoke never returns null.
 */
package analytics.events;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.StringDecryptor;

import com.weldeza.bridge.ads.IAdsChannel;

public final class AdsChannelProvider extends Lambda<IAdsChannel> implements Function0<IAdsChannel> {

    public static final AdsChannelProvider INSTANCE = new AdsChannelProvider();

    @Override
    public final IAdsChannel invoke() {
        // If this throws, ChannelHub's holder stays uninitialized and the next getAdsChannel call
        // repeats this lookup.
        Object channel = ARouter.getInstance().navigation(IAdsChannel.class);
        if (channel == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else {
            return (IAdsChannel) channel;
        }
    }

    public AdsChannelProvider() {
        super(0);
    }
}
