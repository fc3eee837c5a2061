/*
 * Gathers drawable resource ids as int constants for the coin confirm and countdown dialogs,
 * together with a set of numbered literal ids.
 */
package app.res;

public final class DrawableResIds {
    /**
     * The build does not update these literals, so they must keep matching the packaged resource
     * table.
     */
    public static final int drawable01 = 2131231073;
    public static final int drawable02 = 2131231069;
    public static final int drawable03 = 2131231072;
    public static final int drawable04 = 2131231070;
    public static final int drawable05 = 2131231090;
    public static final int drawable06 = 2131231075;
    public static final int drawable07 = 2131231071;
    public static final int drawable08 = 2131231091;
    public static final int drawable09 = 2131231078;
    public static final int drawable10 = 2131231074;
    public static final int drawable11 = 2131231077;
    public static final int drawable12 = 2131231076;
    /**
     * Named entries come from R and come in pairs: each part has a plain drawable and a
     * highlighted one with the _hl suffix, giving two states of the same element.
     */
    public static final int confirmBackground = R.drawable.coin_confirm_bg;
    public static final int confirmBackgroundHighlighted = R.drawable.coin_confirm_bg_hl;
    public static final int confirmHeader = R.drawable.coin_confirm_header;
    public static final int confirmHeaderHighlighted = R.drawable.coin_confirm_header_hl;
    public static final int confirmLabel = R.drawable.coin_confirm_label;
    public static final int confirmLabelHighlighted = R.drawable.coin_confirm_label_hl;
    public static final int confirmDecoration = R.drawable.coin_confirm_deco;
    public static final int confirmDecorationHighlighted = R.drawable.coin_confirm_deco_hl;
    public static final int countdownBackground = R.drawable.coin_countdown_bg;
    public static final int countdownBackgroundHighlighted = R.drawable.coin_countdown_bg_hl;
    public static final int countdownIcon = R.drawable.coin_countdown_icon;
    public static final int countdownIconHighlighted = R.drawable.coin_countdown_icon_hl;
}
