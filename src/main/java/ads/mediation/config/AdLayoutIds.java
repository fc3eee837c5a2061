package ads.mediation.config;

/**
 * Layout resource identifiers used by the ad views.
 */
public final class AdLayoutIds {
    public static final int bannerLayout = R.layout.layout_banner;
    public static final int dialogLayout = R.layout.layout_dialog;
    public static final int splashLayout = R.layout.layout_splash;
    public static final int nativeLayout = R.layout.layout_native;
}
