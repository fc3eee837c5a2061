/*
 * Two-argument callback that stores a selected value and tag into refs shared with
 * SignTaskRunnable. openHomeChannel hands both to the home task dialog, so a selection made there
 * feeds the later sign request.
 */
package app.promotion.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ValueSelectCallback extends Lambda implements Function2 {
    public final Ref.DoubleRef rate;
    public final Ref.ObjectRef<String> label;

    public ValueSelectCallback(Ref.DoubleRef rate, Ref.ObjectRef<String> label) {
        super(2);
        this.rate = rate;
        this.label = label;
    }

    public final void onValueSelected(double value, String tag) {
        this.rate.element = value;
        this.label.element = tag;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // The first argument may be any Number, e.g. an Integer 5 is stored as 5.0. A second
        // argument that is not a String throws ClassCastException.
        this.onValueSelected(((Number) o).doubleValue(), (String) o1);
        return Unit.INSTANCE;
    }
}
