/*
 * Exposes one animation resource id as a static constant.
 */
package app.core.bridge.module;

public final class AnimResIds {
    public static final int image_animation = R.anim.coin_image_pulse;
}
