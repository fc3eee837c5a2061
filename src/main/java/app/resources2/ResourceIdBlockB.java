package app.resources2;

/**
 * Animations of the wallet screen.
 */
public final class ResourceIdBlockB {
    public static final int thirdStyleId = R.anim.abc_fade_in;
    public static final int fourthStyleId = R.anim.abc_fade_out;
}
