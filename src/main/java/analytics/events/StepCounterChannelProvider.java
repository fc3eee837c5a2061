/*
 * Resolves the step counter channel implementation through ARouter for ChannelHub's lazy holder,
 * throwing a NullPointerException when the lookup finds nothing, so invoke never returns null.
 */
package analytics.events;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.StringDecryptor;

import com.weldeza.bridge.stepcounter.IStepCounterChannel;

public final class StepCounterChannelProvider extends Lambda<IStepCounterChannel> implements Function0<IStepCounterChannel> {

    public final static StepCounterChannelProvider INSTANCE = new StepCounterChannelProvider();

    @Override
    public final IStepCounterChannel invoke() {
        // If this throws, ChannelHub's holder stays uninitialized and the next
        // getStepCounterChannel call repeats this lookup from scratch.
        Object channel = ARouter.getInstance().navigation(IStepCounterChannel.class);
        if (channel == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } else {
            return (IStepCounterChannel) channel;
        }
    }

    public StepCounterChannelProvider() {
        // The zero passed to Lambda is the arity, matching Function0's argument-free invoke.
        super(0);
    }
}
