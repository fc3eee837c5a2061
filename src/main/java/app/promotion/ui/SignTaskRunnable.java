/*
 * Zero-argument callback that requests a sign relation from the coin channel using the rate and
 * label held in refs shared with ValueSelectCallback. SignTaskLoadedCallback handles the reply.
 */
package app.promotion.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import analytics.events.ChannelHub;
import app.core.StringDecryptor;

public final class SignTaskRunnable extends Lambda implements Function0 {
    public final Ref.DoubleRef rate;
    public final Ref.ObjectRef<String> label;

    public SignTaskRunnable(Ref.DoubleRef rate, Ref.ObjectRef<String> label) {
        super(0);
        this.rate = rate;
        this.label = label;
    }

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    /**
     * The refs are read when this runs, not when it was built, so a selection made later in the
     * task dialog is still used. Before any selection, the rate is the ref's initial 0.0 and the
     * label is the initial value set in openHomeChannel.
     */
    public final void execute() {
        ChannelHub.getCoinChannel().requestSignRelation(StringDecryptor.decrypt(""), this.rate.element, this.label.element,
                SignTaskLoadedCallback.INSTANCE);
    }
}
