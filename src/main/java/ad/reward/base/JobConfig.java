/*
 * Loads a single splash ad through a SplashAdHelper, shows it in the container supplied by the
 * base class, and reports each stage to analytics and to the listener returned by getCallbacks().
 * loadAd is the entry point. It stamps a new attempt with initSlot, builds the helper and its two
 * callback objects once, and requests the ad. A successful load then leads into showAd when the
 * base class says the ad is enabled. Every event shares adCode, adSource, requestId and startTime,
 * so elapsed times count from the latest initSlot. Dismiss and skip both end in reportAndRelease,
 * which drops the helper so the next loadAd builds a fresh one.
 */
package ad.reward.base;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;

import org.bun.mittmdid.help.MiitHelper;

import java.util.Objects;

import ad.loader.SplashAdHelper;
import ads.mediation.config.hash.HexDigest;
import ads.mediation.config.hash.TextMapper;
import analytics.events.AnalyticsEvents;
import analytics.events.AnalyticsEvents2;
import app.ad.tracking.AdLoadTracker;
import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;
import app.core.activity.callback.ActivityCallbacks;
import app.util.RandomStringUtil;
import storage.kv.KeyValueStore;

public final class JobConfig extends BaseRewardAd {
    /**
     * Holds the helper that owns the loaded ad. It is null before the first load and after
     * reportAndRelease, so every reader checks it before use.
     */
    public SplashAdHelper adHolder;
    /**
     * Set from getPlacement() in initSlot and passed through TextMapper.resolve$default before it
     * goes into any stat or analytics event.
     */
    public String adCode;
    /**
     * Wall-clock milliseconds of the latest initSlot. Every event reports the current time minus
     * this value; for example, a start at 1000 and a show at 3500 gives 2500.
     */
    public long startTime;
    /**
     * Hex digest that ties together all events of one load attempt. It stays null when digesting
     * throws.
     */
    public String requestId;
    /**
     * The slot id that loadAd actually requested, stored by initSlot.
     */
    public String adSource;

    /**
     * Reports the end of a displayed ad and frees it. The onAdDismiss and onAdSkip callbacks both
     * reach it.
     */
    public final void reportAndRelease() {
        GMSplashAd splashAd;
        SplashAdHelper splashAdHelper = this.adHolder;
        if (splashAdHelper != null) {
            splashAd = splashAdHelper.getSplashAd();
        } else {
            splashAd = null;
        }
        long j = System.currentTimeMillis() - this.startTime;
        GMAdEcpmInfo ecpmInfo;
        // Each ECPM field comes from a fresh getShowEcpm() call and falls back to null when the ad
        // or its ECPM info is missing.
        String preEcpm = (splashAd == null || (ecpmInfo = splashAd.getShowEcpm()) == null) ? null : ecpmInfo.getPreEcpm();
        GMAdEcpmInfo showEcpm;
        String adNetworkRitId = (splashAd == null || (showEcpm = splashAd.getShowEcpm()) == null) ? null : showEcpm.getAdNetworkRitId();
        GMAdEcpmInfo showEcpm2;
        Integer biddingType = (splashAd == null || (showEcpm2 = splashAd.getShowEcpm()) == null) ? null : showEcpm2.getReqBiddingType();
        String str2 = this.requestId;
        String str3 = this.adSource;
        String code2 = TextMapper.resolve$default(this.adCode, false, 2, null);
        GMAdEcpmInfo adnInfo;
        String adnName = normalizeValue((splashAd == null || (adnInfo = splashAd.getShowEcpm()) == null) ? null : adnInfo.getAdnName(), 1);
        Integer code3 = resolveCode(1);
        String str = code3 != null ? code3.toString() : null;
        String oaid = MiitHelper.getOAID();
        // A price string that cannot be parsed becomes null through parsePrice, so reporting never
        // throws here.
        Double parsedEcpm = preEcpm != null ? parsePrice(preEcpm) : null;
        // Request bidding types 1 and 2 count as bidding
        boolean isBid = false;
        // A null bidding type counts as non-bidding, so the flag is 0; only types 1 and 2 give 1.
        if ((biddingType != null && biddingType == 1) || (biddingType != null && biddingType == 2)) {
            isBid = true;
        }
        AnalyticsEvents2.sendAlt(str2, str3, code2, Long.valueOf(j), adNetworkRitId, adnName, str, StringDecryptor.decrypt(""), null, oaid, parsedEcpm, Integer.valueOf(isBid ? 1 : 0), 256, null);
        // The listener receives the raw price string and the network slot id, not the parsed
        // number.
        AdLoadTracker callbacks = getCallbacks();
        if (callbacks != null) {
            ActivityCallbacks listener = callbacks.getListener();
            if (listener != null) {
                listener.onEvent(preEcpm, adNetworkRitId);
            }
        }
        SplashAdHelper splashAdHelper2 = this.adHolder;
        if (splashAdHelper2 != null) {
            splashAdHelper2.release();
        }
        // Clearing the field makes isReady false and forces loadAd to create a new helper, with
        // new callbacks, on the next attempt.
        this.adHolder = null;
    }

    /**
     * Starts a new attempt. Note how loadAd calls it: the placement goes in as slotId and is
     * stored in adCode, while the requested slot id goes in as slotVariant and is stored in
     * adSource.
     */
    public final void initSlot(String slotId, String slotVariant) {
        this.adSource = slotVariant;
        this.adCode = slotId;
        this.startTime = System.currentTimeMillis();
        // Ten random alphanumerics followed by the start time, so a start time of 1000 yields
        // something like "aB3dE5fG7h1000" before hashing.
        String requestId = (RandomStringUtil.randomAlphanumeric(10) + this.startTime);
        String str = null;
        try {
            // Any exception from the digest is swallowed, which leaves requestId null; events are
            // still sent without it.
            str = HexDigest.digestHex(requestId);
        } catch (Exception unused) {
        }
        this.requestId = str;
    }

    /**
     * Converts an SDK price string to a Double, returning null instead of throwing; for example,
     * "12.5" gives 12.5 and "abc" gives null.
     */
    public final Double parsePrice(String ecpmValue) {
        try {
            return Double.parseDouble(ecpmValue);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Displays the loaded ad when enabled. loadAd passes immediate as true when it finds an ad
     * already ready, and the load-success callback passes false.
     */
    public void showAd(boolean immediate) {
        if (!getEnabled()) {
            return;
        }
        SplashAdHelper splashAdHelper = this.adHolder;
        Double parsedEcpm = null;
        GMSplashAd splashAd;
        if (splashAdHelper != null) {
            splashAd = splashAdHelper.getSplashAd();
        } else {
            splashAd = null;
        }
        // An ad that is missing or not ready takes the else branch, which logs only a not-ready
        // stat event.
        if (splashAd != null && splashAd.isReady()) {
            // Unless the key-value store holds a particular key, an ad whose network name equals a
            // particular value is withheld without showing or reporting anything.
            if (!KeyValueStore.instance.contains(StringDecryptor.decrypt(""))) {
                GMAdEcpmInfo showEcpm = splashAd.getShowEcpm();
                if (Objects.equals(showEcpm != null ? showEcpm.getAdnName() : null, StringDecryptor.decrypt(""))) {
                    return;
                }
            }
            splashAd.showAd(getContainer());
            // Elapsed time is measured after the show call returns.
            long j = System.currentTimeMillis() - this.startTime;
            SplashAdHelper splashAdHelper2 = this.adHolder;
            GMSplashAd splashAd2;
            GMAdEcpmInfo showEcpm2;
            Integer biddingType;
            // The bidding type is read again through adHolder rather than the local splashAd,
            // which is the same ad while the holder is unchanged.
            if (splashAdHelper2 != null && (splashAd2 = splashAdHelper2.getSplashAd()) != null && (showEcpm2 = splashAd2.getShowEcpm()) != null) {
                biddingType = showEcpm2.getReqBiddingType();
            } else {
                biddingType = null;
            }
            String str = this.requestId;
            String str2 = this.adSource;
            String code2 = TextMapper.resolve$default(this.adCode, false, 2, null);
            GMAdEcpmInfo showEcpm3 = splashAd.getShowEcpm();
            String adNetworkRitId = showEcpm3 != null ? showEcpm3.getAdNetworkRitId() : null;
            GMAdEcpmInfo showEcpm4 = splashAd.getShowEcpm();
            String adnName = this.normalizeValue(showEcpm4 != null ? showEcpm4.getAdnName() : null, 1);
            Integer code3 = this.resolveCode(1);
            String str3 = code3 != null ? code3.toString() : null;
            String oaid = MiitHelper.getOAID();
            String decrypt = StringDecryptor.decrypt(immediate ? "" : "");
            GMAdEcpmInfo showEcpm5 = splashAd.getShowEcpm();
            if (showEcpm5 != null) {
                String preEcpm = showEcpm5.getPreEcpm();
                if (preEcpm != null) {
                    parsedEcpm = this.parsePrice(preEcpm);
                }
            }
            int i = 0;
            // Same bidding rule as elsewhere: types 1 or 2 give 1, anything else including null
            // gives 0.
            if ((biddingType != null && biddingType == 1) || (biddingType != null && biddingType == 2)) {
                i = 1;
            }
            AnalyticsEvents2.sendExtended(str, str2, code2, Long.valueOf(j), adNetworkRitId, adnName, str3, decrypt, null, oaid, parsedEcpm, Integer.valueOf(i), 256, null);
        } else {
            // When nothing is ready, only this named stat event is logged: no analytics detail and
            // no listener call.
            AnalyticsEvents.logEventWithOptionsDefaults(AppSdk.getContext().getString(R.string.stats_event_splash_not_ready), null, null, null, null, null, null, null, null, null, null, 2046, null);
        }
    }

    /**
     * True only when a helper exists and its splash ad reports ready, otherwise false.
     */
    @Override
    public boolean isReady() {
        SplashAdHelper splashAdHelper = this.adHolder;
        if (splashAdHelper != null) {
            GMSplashAd splashAd = splashAdHelper.getSplashAd();
            if (splashAd != null) {
                return splashAd.isReady();
            }
        }
        return false;
    }

    /**
     * Returns quietly when the slot id, the container or the activity is missing, so no request is
     * made and no event is logged.
     */
    @Override
    public void loadAd() {
        GMSplashAd splashAd;
        String startProcessCode = getSlotId();
        if (startProcessCode == null) {
            return;
        }
        if (getContainer() == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        SplashAdHelper splashAdHelper = this.adHolder;
        boolean z = false;
        // An ad that is already loaded and ready is shown instead of requesting a new one.
        if (splashAdHelper != null && (splashAd = splashAdHelper.getSplashAd()) != null && splashAd.isReady()) {
            z = true;
        }
        // An already loaded ad is shown right away
        if (z) {
            showAd(true);
            return;
        }

        // The loaded and shown flags block a second request. shown is set just below before
        // requesting and is cleared by the load-success and load-fail callbacks, so it marks a
        // request in flight.
        if (getLoaded()) {
            return;
        }
        if (getShown()) {
            return;
        }
        setShown(true);
        // Restamps the start time and request id before each new request, so events from this
        // attempt carry their own id.
        initSlot(getPlacement(), startProcessCode);
        SplashAdHelper splashAdHelper2 = this.adHolder;
        // The helper and its callbacks are built only when none exists. Later requests reuse them
        // until reportAndRelease clears the field.
        if (splashAdHelper2 == null) {
            splashAdHelper2 = new SplashAdHelper(activity, false, new GMSplashAdLoadCallback() {
                @Override
                public void onAdLoadTimeout() {
                    // A timeout only logs a stat event keyed by the resolved ad code.
                    AnalyticsEvents.logEventWithOptionsDefaults(AppSdk.getContext().getString(R.string.stats_event_splash_load_timeout),
                            TextMapper.resolve$default(JobConfig.this.adCode, false, 2, null), null,
                            null, null, null, null, null, null, null, null, 2044, null);
                }

                @Override
                public void onSplashAdLoadFail(AdError e) {
                    // Clearing shown lets a later loadAd call try again after a failure.
                    JobConfig.this.setShown(false);
                    long j = System.currentTimeMillis() - JobConfig.this.startTime;
                    AnalyticsEvents.logEventWithOptionsDefaults(AppSdk.getContext().getString(R.string.stats_event_splash_load_fail),
                            TextMapper.resolve$default(JobConfig.this.adCode, false, 2, null), null,
                            null, null, null, null, null, null, null, null, 2044, null);
                    String str = JobConfig.this.requestId;
                    String str2 = JobConfig.this.adSource;
                    String code2 = TextMapper.resolve$default(JobConfig.this.adCode, false, 2, null);
                    Long elapsed = j;
                    // The SDK error code is sent as a decimal string; for example, code 20001
                    // becomes "20001".
                    String errorCode = Integer.valueOf(e.code).toString();
                    AnalyticsEvents2.sendBasic(str, str2, code2, elapsed,
                            errorCode == null ? StringDecryptor.decrypt("") : errorCode, null,
                            MiitHelper.getOAID(), StringDecryptor.decrypt(""), null, null, 800,
                            null);
                    // The listener learns of the failed load through onStop.
                    AdLoadTracker callbacks = JobConfig.this.getCallbacks();
                    if (callbacks != null) {
                        ActivityCallbacks listener = callbacks.getListener();
                        if (listener != null) {
                            listener.onStop();
                        }
                    }
                }

                @Override
                public void onSplashAdLoadSuccess() {
                    // Clearing shown here lets the ready-ad check at the top of loadAd handle
                    // later calls.
                    JobConfig.this.setShown(false);
                    long j = System.currentTimeMillis() - JobConfig.this.startTime;
                    AnalyticsEvents.logEventWithOptionsDefaults(AppSdk.getContext().getString(R.string.stats_event_splash_load_success),
                            TextMapper.resolve$default(JobConfig.this.adCode, false, 2, null), null,
                            null, null, null, null, null, null, null, null, 2044, null);
                    AnalyticsEvents2.sendBasic(JobConfig.this.requestId, JobConfig.this.adSource,
                            TextMapper.resolve$default(JobConfig.this.adCode, false, 2, null),
                            Long.valueOf(j), StringDecryptor.decrypt(""), null,
                            MiitHelper.getOAID(), StringDecryptor.decrypt(""), null, null, 800,
                            null);
                    AdLoadTracker callbacks = JobConfig.this.getCallbacks();
                    if (callbacks != null) {
                        ActivityCallbacks listener = callbacks.getListener();
                        if (listener != null) {
                            // The listener hears onResume for a successful load, before any show
                            // attempt.
                            listener.onResume();
                        }
                    }
                    // When disabled, the ad stays loaded; a later loadAd finds it ready and shows
                    // it with immediate set to true.
                    if (JobConfig.this.getEnabled()) {
                        JobConfig.this.showAd(false);
                    }
                }
            }, new GMSplashAdListener() {
                @Override
                public void onAdClicked() {
                    // Reads the current holder, so a click after release reports null ad fields.
                    SplashAdHelper helper = JobConfig.this.adHolder;
                    Double parsedEcpm = null;
                    GMSplashAd splashAd;
                    if (helper != null) {
                        splashAd = helper.getSplashAd();
                    } else {
                        splashAd = null;
                    }
                    long j = System.currentTimeMillis() - JobConfig.this.startTime;
                    GMAdEcpmInfo showEcpm;
                    Integer biddingType;
                    if (splashAd != null && (showEcpm = splashAd.getShowEcpm()) != null) {
                        biddingType = showEcpm.getReqBiddingType();
                    } else {
                        biddingType = null;
                    }
                    String str = JobConfig.this.requestId;
                    String str2 = JobConfig.this.adSource;
                    String code2 = TextMapper.resolve$default(JobConfig.this.adCode, false, 2, null);
                    GMAdEcpmInfo showEcpm1;
                    String adNetworkRitId;
                    if (splashAd != null && (showEcpm1 = splashAd.getShowEcpm()) != null) {
                        adNetworkRitId = showEcpm1.getAdNetworkRitId();
                    } else {
                        adNetworkRitId = null;
                    }
                    GMAdEcpmInfo showEcpm2;
                    String adnName;
                    if (splashAd != null && (showEcpm2 = splashAd.getShowEcpm()) != null) {
                        adnName = showEcpm2.getAdnName();
                    } else {
                        adnName = null;
                    }
                    String normalizedAdn = JobConfig.this.normalizeValue(adnName, 1);
                    Integer code3 = JobConfig.this.resolveCode(1);
                    String str3 = code3 != null ? code3.toString() : null;
                    String oaid = MiitHelper.getOAID();
                    if (splashAd != null) {
                        GMAdEcpmInfo showEcpm3 = splashAd.getShowEcpm();
                        if (showEcpm3 != null) {
                            String preEcpm = showEcpm3.getPreEcpm();
                            if (preEcpm != null) {
                                parsedEcpm = JobConfig.this.parsePrice(preEcpm);
                            }
                        }
                    }
                    // Written in negated form, but it gives the same result as the bidding rule: 1
                    // only for types 1 and 2.
                    int i = (biddingType == null || biddingType != 1) && (biddingType == null || biddingType != 2)
                            ? 0 : 1;
                    AnalyticsEvents2.sendFull(str, str2, code2, Long.valueOf(j), adNetworkRitId, normalizedAdn, str3,
                            StringDecryptor.decrypt(""), null, oaid, null, null, null, parsedEcpm,
                            Integer.valueOf(i), 7424, null);
                    // A click is forwarded to the listener as onCreate after the analytics event.
                    AdLoadTracker callbacks = JobConfig.this.getCallbacks();
                    if (callbacks != null) {
                        ActivityCallbacks listener = callbacks.getListener();
                        if (listener != null) {
                            listener.onCreate();
                        }
                    }
                }

                @Override
                public void onAdDismiss() {
                    // Dismissal reports and frees the ad through the same path as skipping.
                    JobConfig.this.reportAndRelease();
                }

                @Override
                public void onAdShow() {
                    // Builds the impression event in the same way as the click event above, then
                    // sends it through sendAltFull.
                    SplashAdHelper helper = JobConfig.this.adHolder;
                    Double parsedEcpm = null;
                    GMSplashAd splashAd;
                    if (helper != null) {
                        splashAd = helper.getSplashAd();
                    } else {
                        splashAd = null;
                    }
                    long j = System.currentTimeMillis() - JobConfig.this.startTime;
                    GMAdEcpmInfo showEcpm;
                    Integer biddingType;
                    if (splashAd != null && (showEcpm = splashAd.getShowEcpm()) != null) {
                        biddingType = showEcpm.getReqBiddingType();
                    } else {
                        biddingType = null;
                    }
                    String str = JobConfig.this.requestId;
                    String str2 = JobConfig.this.adSource;
                    String code2 = TextMapper.resolve$default(JobConfig.this.adCode, false, 2, null);
                    GMAdEcpmInfo showEcpm1;
                    String adNetworkRitId;
                    if (splashAd != null && (showEcpm1 = splashAd.getShowEcpm()) != null) {
                        adNetworkRitId = showEcpm1.getAdNetworkRitId();
                    } else {
                        adNetworkRitId = null;
                    }
                    GMAdEcpmInfo showEcpm2;
                    String adnName;
                    if (splashAd != null && (showEcpm2 = splashAd.getShowEcpm()) != null) {
                        adnName = showEcpm2.getAdnName();
                    } else {
                        adnName = null;
                    }
                    String normalizedAdn = JobConfig.this.normalizeValue(adnName, 1);
                    Integer code3 = JobConfig.this.resolveCode(1);
                    String str3 = code3 != null ? code3.toString() : null;
                    String oaid = MiitHelper.getOAID();
                    if (splashAd != null) {
                        GMAdEcpmInfo showEcpm3 = splashAd.getShowEcpm();
                        if (showEcpm3 != null) {
                            String preEcpm = showEcpm3.getPreEcpm();
                            if (preEcpm != null) {
                                parsedEcpm = JobConfig.this.parsePrice(preEcpm);
                            }
                        }
                    }
                    int i = (biddingType == null || biddingType != 1) && (biddingType == null || biddingType != 2)
                            ? 0 : 1;
                    AnalyticsEvents2.sendAltFull(str, str2, code2, Long.valueOf(j), adNetworkRitId, normalizedAdn, str3,
                            StringDecryptor.decrypt(""), null, oaid, null, null, null, parsedEcpm,
                            Integer.valueOf(i), 7424, null);
                    AdLoadTracker callbacks = JobConfig.this.getCallbacks();
                    if (callbacks != null) {
                        ActivityCallbacks listener = callbacks.getListener();
                        if (listener != null) {
                            // An impression is forwarded to the listener as onStart.
                            listener.onStart();
                        }
                    }
                }

                @Override
                public void onAdShowFail(AdError e) {
                    // A show failure only notifies the listener through onLowMemory. The ad is not
                    // released and no analytics event is sent.
                    AdLoadTracker callbacks = JobConfig.this.getCallbacks();
                    if (callbacks != null) {
                        ActivityCallbacks listener = callbacks.getListener();
                        if (listener != null) {
                            listener.onLowMemory();
                        }
                    }
                }

                @Override
                public void onAdSkip() {
                    // Skipping ends the ad like a dismissal, reporting it and dropping the helper.
                    JobConfig.this.reportAndRelease();
                }
            });
            this.adHolder = splashAdHelper2;
        }
        // Each new attempt issues a request on the new or reused helper and then logs the request
        // stat event.
        splashAdHelper2.requestAd(startProcessCode);
        AnalyticsEvents.logEventWithOptionsDefaults(AppSdk.getContext().getString(R.string.stats_event_splash_request), TextMapper.resolve$default(this.adCode, false, 2, null), null, null, null, null, null, null, null, null, null, 2044, null);
    }

    @Override
    public void destroy() {
        super.destroy();
        SplashAdHelper splashAdHelper = this.adHolder;
        if (splashAdHelper != null) {
            splashAdHelper.release();
        }
    }
}
