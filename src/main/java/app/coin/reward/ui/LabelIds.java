/*
 * Constants that must match the generated resource table to resolve.
 */
package app.coin.reward.ui;

// String resource ids.
public final class LabelIds {
    public static final int labelTitle = 2131755100;
    public static final int labelHint = 2131755129;
}
