/*
 * Copies three string resource ids into static constants that callers can reference directly.
 */
package app.core.bridge.module;

public final class StringResIds {
    public static final int amount_format = R.string.coin_amount_format;
    public static final int confirm_title = R.string.coin_confirm_title;
    public static final int action_text = R.string.coin_action_text;
}
