package app.ad.tracking;

import analytics.events.AnalyticsEvents2;
import app.core.activity.callback.ActivityCallbacks;
import ads.mediation.config.hash.HexDigest;
import ads.mediation.config.hash.TextMapper;
import app.core.StringDecryptor;
import app.util.RandomStringUtil;

import com.bytedance.msdk.api.AdError;

import org.bun.mittmdid.help.MiitHelper;

public final class AdLoadTracker {
    /**
     * Epoch milliseconds set in init. Latency in every sent event is measured from it, so if init
     * was never called this is 0 and the latency equals the current time.
     */
    public long startTime;
    public String requestId;
    public String adSlotId;
    public String placement;

    /**
     * Returns null instead of throwing for unparseable or null text, because all of parseDouble's
     * exceptions are caught. For example, "12.5" gives 12.5 and "abc" gives null.
     */
    public final Double toDoubleOrNull(String value) {
        Double parsed = null;
        try {
            parsed = Double.parseDouble(value);
        } catch (Exception ignored) {
        }
        return parsed;
    }

    /**
     * Optional hook; every method checks it for null before calling it, so reporting works without
     * a listener.
     */
    public ActivityCallbacks listener;

    public final void setListener(ActivityCallbacks callback) {
        listener = callback;
    }

    /**
     * The request id is a hex digest of ten random alphanumeric characters followed by the start
     * time, so two inits in the same millisecond are still unlikely to collide. If digesting
     * throws, requestId becomes null and later events are sent with a null id.
     */
    public final void init(String placement, String adSlotId) {
        this.adSlotId = adSlotId;
        this.placement = placement;
        startTime = System.currentTimeMillis();
        String nonce = RandomStringUtil.randomAlphanumeric(10) + startTime;
        String reqId = null;
        try {
            reqId = HexDigest.digestHex(nonce);
        } catch (Exception ignored) {
        }
        this.requestId = reqId;
    }

    /**
     * release, notifyReady, reportLoadError and notifyClosed only forward to the listener and send
     * no analytics event.
     */
    public final void release() {
        if (listener != null) listener.onSaveState();
    }
    public final ActivityCallbacks getListener() {
        return listener;
    }

    public final void notifyReady() {
        if (listener != null) listener.onRestart();
    }


    /**
     * Fires onLowMemory only; the error argument is neither read nor reported.
     */
    public final void reportLoadError(AdError error) {
        if (listener != null) listener.onLowMemory();
    }

    /**
     * error must be non-null because its code is read directly. The code, as a string, is sent as
     * the result, with no campaign id and no medium value.
     */
    public final void reportError(AdError error) {
        if (listener != null) listener.onStop();
        long latencyMs = System.currentTimeMillis() - startTime;
        String result = String.valueOf(error.code);
        String campaignId = null;
        Double medium = null;
        AnalyticsEvents2.sendBasic(requestId,
                adSlotId,
                TextMapper.resolve$default(placement, false, 2, null),
                latencyMs,
                result,
                campaignId,
                MiitHelper.getOAID(),
                StringDecryptor.decrypt(""),
                medium,
                null,
                800,
                null);
    }
    /**
     * Mirrors reportError, but fires onResume and sends a fixed result string from StringDecryptor
     * instead of an error code.
     */
    public final void reportLoaded() {
        if (listener != null) listener.onResume();
        long latencyMs = System.currentTimeMillis() - startTime;
        String result = StringDecryptor.decrypt("");
        String campaignId = null;
        Double medium = null;
        AnalyticsEvents2.sendBasic(requestId,
                adSlotId,
                TextMapper.resolve$default(placement, false, 2, null),
                latencyMs,
                result,
                campaignId,
                MiitHelper.getOAID(),
                StringDecryptor.decrypt(""),
                medium,
                null,
                800,
                null);
    }
    public final void notifyClosed() {
        if (listener != null) listener.onPause();
    }

    /**
     * Parses errorCode into the value sent as ecpm, so a non-numeric code yields null. The bidding
     * flag becomes 1 only when isServerBidding is 1 or 2, so null, 0 or 3 all give 0.
     */
    public final void reportEvent(boolean isLoadSuccess, String adPlatform, String adNetworkSlotId, Integer adType, String errorCode, String errorMessage, Integer isServerBidding) {
        long latencyMs = System.currentTimeMillis() - startTime;
        String adSlotIdLocal;
        // The listener receives errorCode and errorMessage before any analytics work is done.
        if (listener != null) listener.onEvent(errorCode, errorMessage);
        String reqId;
        String placementLocal;
        String result;
        reqId = requestId;
        adSlotIdLocal = adSlotId;
        placementLocal = TextMapper.resolve$default(placement, false, 2, null);
        // String.valueOf turns a null adType into the text "null" rather than failing.
        String adTypeStr = String.valueOf(adType);
        String oaid = MiitHelper.getOAID();
        result = StringDecryptor.decrypt(isLoadSuccess ? "" : "");
        Double ecpm = errorCode != null ? toDoubleOrNull(errorCode) : null;
        Integer biddingState = (isServerBidding != null && (isServerBidding.intValue() == 1 || isServerBidding.intValue() == 2)) ? 1 : 0;
        AnalyticsEvents2.sendAlt(reqId,
                adSlotIdLocal,
                placementLocal,
                latencyMs,
                errorMessage,
                adNetworkSlotId,
                adTypeStr,
                result,
                null,
                oaid,
                ecpm,
                biddingState,
                256,
                null);
    }

    /**
     * Bits 2 through 512 of mask each null out one argument, in order from adNetworkPlatform to
     * isServerBidding. Bit 1 is not checked, so loadSuccess always passes through, and obj is
     * ignored. For example, mask 6 nulls adNetworkPlatform and adNetworkSlotId. The call goes to
     * reportEventDetailed, not reportEvent.
     */
    public static /* synthetic */ void reportEvent$default(AdLoadTracker tracker, boolean loadSuccess, String adNetworkPlatform, String adNetworkSlotId, Integer adType, String errorCode, String errorMessage, String networkFirmId, String networkName, String errorCodeMessage, Integer isServerBidding, int mask, Object obj ){
        tracker.reportEventDetailed(loadSuccess,
                (mask & 2) != 0 ? null : adNetworkPlatform,
                (mask & 4) != 0 ? null : adNetworkSlotId,
                (mask & 8) != 0 ? null : adType,
                (mask & 16) != 0 ? null : errorCode,
                (mask & 32) != 0 ? null : errorMessage,
                (mask & 64) != 0 ? null : networkFirmId,
                (mask & 128) != 0 ? null : networkName,
                (mask & 256) != 0 ? null : errorCodeMessage,
                (mask & 512) == 0 ? isServerBidding : null);
    }

    /**
     * Sends through sendExtended without calling the listener. The ecpm value is parsed from
     * networkName, and errorCodeMessage fills the message slot that reportEvent fills with
     * errorMessage.
     */
    public final void reportEventDetailed(boolean isLoadSuccess, String adNetworkPlatform, String adNetworkSlotId, Integer adType, String errorCode, String errorMessage, String networkFirmId, String networkName, String errorCodeMessage, Integer isServerBidding) {
        String reqId;
        String placementLocal;
        String result;
        long latencyMs;
        String adSlotIdLocal;
        latencyMs = System.currentTimeMillis() - startTime;
        reqId = requestId;
        adSlotIdLocal = adSlotId;
        placementLocal = TextMapper.resolve$default(placement, false, 2, null);
        String adTypeStr = String.valueOf(adType);
        String oaid = MiitHelper.getOAID();
        result = StringDecryptor.decrypt(isLoadSuccess ? "" : "");
        Double ecpm = networkName != null ? toDoubleOrNull(networkName) : null;
        Integer biddingState = (isServerBidding != null && (isServerBidding.intValue() == 1 || isServerBidding.intValue() == 2)) ? 1 : 0;
        AnalyticsEvents2.sendExtended(reqId,
                adSlotIdLocal,
                placementLocal,
                latencyMs,
                errorCodeMessage,
                adNetworkSlotId,
                adTypeStr,
                result,
                null,
                oaid,
                ecpm,
                biddingState,
                256,
                null);
    }

    /**
     * Sends the same data as reportEvent through the same sendAlt call; it differs only in firing
     * onDestroy on the listener instead of onEvent.
     */
    public final void reportLoadEvent(boolean isLoadSuccess, String adNetworkPlatform, String adNetworkSlotId, Integer adType, String errorCode, String errorMessage, Integer isServerBidding) {
        long latencyMs = System.currentTimeMillis() - startTime;
        String adSlotIdLocal;
        if (listener != null) listener.onDestroy();
        String reqId;
        String placementLocal;
        String result;
        reqId = requestId;
        adSlotIdLocal = adSlotId;
        placementLocal = TextMapper.resolve$default(placement, false, 2, null);
        String adTypeStr = String.valueOf(adType);
        String oaid = MiitHelper.getOAID();
        result = StringDecryptor.decrypt(isLoadSuccess ? "" : "");
        Double ecpm = errorCode != null ? toDoubleOrNull(errorCode) : null;
        Integer biddingState = (isServerBidding != null && (isServerBidding.intValue() == 1 || isServerBidding.intValue() == 2)) ? 1 : 0;
        AnalyticsEvents2.sendAlt(reqId,
                adSlotIdLocal,
                placementLocal,
                latencyMs,
                errorMessage,
                adNetworkSlotId,
                adTypeStr,
                result,
                null,
                oaid,
                ecpm,
                biddingState,
                256,
                null);
    }

    /**
     * Uses the same mask layout as reportEvent$default and forwards to reportLoadEventDetailed.
     */
    public static /* synthetic */ void reportLoadEvent$default(AdLoadTracker tracker, boolean loadSuccess, String adNetworkPlatform, String adNetworkSlotId, Integer adType, String errorCode, String errorMessage, String networkFirmId, String networkName, String errorCodeMessage, Integer isServerBidding, int mask, Object obj){
        tracker.reportLoadEventDetailed(loadSuccess,
                (mask & 2) != 0 ? null : adNetworkPlatform,
                (mask & 4) != 0 ? null : adNetworkSlotId,
                (mask & 8) != 0 ? null : adType,
                (mask & 16) != 0 ? null : errorCode,
                (mask & 32) != 0 ? null : errorMessage,
                (mask & 64) != 0 ? null : networkFirmId,
                (mask & 128) != 0 ? null : networkName,
                (mask & 256) != 0 ? null : errorCodeMessage,
                (mask & 512) == 0 ? isServerBidding : null);
    }

    /**
     * Unlike reportEventDetailed, this sends through sendFull and also passes errorCode,
     * errorMessage and networkFirmId. ecpm still comes from networkName, and onCreate fires on the
     * listener.
     */
    public final void reportLoadEventDetailed(boolean isLoadSuccess, String adNetworkPlatform, String adNetworkSlotId, Integer adType, String errorCode, String errorMessage, String networkFirmId, String networkName, String errorCodeMessage, Integer isServerBidding) {
        String reqId;
        String placementLocal;
        String result;
        long latencyMs;
        String adSlotIdLocal;
        latencyMs = System.currentTimeMillis() - startTime;
        if (listener != null) listener.onCreate();
        reqId = requestId;
        adSlotIdLocal = adSlotId;
        placementLocal = TextMapper.resolve$default(placement, false, 2, null);
        String adTypeStr = String.valueOf(adType);
        String oaid = MiitHelper.getOAID();
        result = StringDecryptor.decrypt(isLoadSuccess ? "" : "");
        Double ecpm = networkName != null ? toDoubleOrNull(networkName) : null;
        Integer biddingState = (isServerBidding != null && (isServerBidding.intValue() == 1 || isServerBidding.intValue() == 2)) ? 1 : 0;
        AnalyticsEvents2.sendFull(reqId,
                adSlotIdLocal,
                placementLocal,
                latencyMs,
                errorCodeMessage,
                adNetworkSlotId,
                adTypeStr,
                result,
                null,
                oaid,
                errorCode,
                errorMessage,
                networkFirmId,
                ecpm,
                biddingState,
                256,
                null);
    }

    /**
     * Sends the same fields as reportLoadEventDetailed, but through sendAltFull and with onStart
     * fired on the listener.
     */
    public final void reportCloseEvent(boolean isLoadSuccess, String adNetworkPlatform, String adNetworkSlotId, Integer adType, String errorCode, String errorMessage, String networkFirmId, String networkName, String errorCodeMessage, Integer isServerBidding) {
        String reqId;
        String placementLocal;
        String result;
        long latencyMs;
        String adSlotIdLocal;
        latencyMs = System.currentTimeMillis() - startTime;
        if (listener != null) listener.onStart();
        reqId = requestId;
        adSlotIdLocal = adSlotId;
        placementLocal = TextMapper.resolve$default(placement, false, 2, null);
        String adTypeStr = String.valueOf(adType);
        String oaid = MiitHelper.getOAID();
        result = StringDecryptor.decrypt(isLoadSuccess ? "" : "");
        Double ecpm = networkName != null ? toDoubleOrNull(networkName) : null;
        Integer biddingState = (isServerBidding != null && (isServerBidding.intValue() == 1 || isServerBidding.intValue() == 2)) ? 1 : 0;
        AnalyticsEvents2.sendAltFull(reqId,
                adSlotIdLocal,
                placementLocal,
                latencyMs,
                errorCodeMessage,
                adNetworkSlotId,
                adTypeStr,
                result,
                null,
                oaid,
                errorCode,
                errorMessage,
                networkFirmId,
                ecpm,
                biddingState,
                256,
                null);
    }

    /**
     * Uses the same mask layout as the other default helpers, but unlike them it forwards to the
     * method of its own name, reportCloseEvent.
     */
    public static /* synthetic */ void reportCloseEvent$default(AdLoadTracker tracker, boolean loadSuccess, String adNetworkPlatform, String adNetworkSlotId, Integer adType, String errorCode, String errorMessage, String networkFirmId, String networkName, String errorCodeMessage, Integer isServerBidding, int mask, Object obj){
        tracker.reportCloseEvent(loadSuccess,
                (mask & 2) != 0 ? null : adNetworkPlatform,
                (mask & 4) != 0 ? null : adNetworkSlotId,
                (mask & 8) != 0 ? null : adType,
                (mask & 16) != 0 ? null : errorCode,
                (mask & 32) != 0 ? null : errorMessage,
                (mask & 64) != 0 ? null : networkFirmId,
                (mask & 128) != 0 ? null : networkName,
                (mask & 256) != 0 ? null : errorCodeMessage,
                (mask & 512) == 0 ? isServerBidding : null);
    }
}
