/*
 * Holds four nullable Boolean flags in static fields reached through the single instance, with one
 * getter and setter pair per flag and no other logic.
 */
package splash.flags;

import app.core.StringDecryptor;

public final class SplashFlags {
    // The decoded values are not used.
    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public static final SplashFlags instance = new SplashFlags();
    /**
     * Each flag starts null and is shared process-wide because the fields are static;
     * SplashChannel treats null as false.
     */
    public static Boolean adsEnabled;
    public static Boolean coldStart;
    public static Boolean firstLaunch;
    public static Boolean skipSplash;

    public Boolean getFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(Boolean bool) {
        firstLaunch = bool;
    }

    public Boolean getSkipSplash() {
        return skipSplash;
    }

    public void setSkipSplash(Boolean bool) {
        skipSplash = bool;
    }

    public Boolean getColdStart() {
        return coldStart;
    }

    public void setColdStart(Boolean bool) {
        coldStart = bool;
    }

    public Boolean getAdsEnabled() {
        return adsEnabled;
    }

    public void setAdsEnabled(Boolean bool) {
        adsEnabled = bool;
    }
}
