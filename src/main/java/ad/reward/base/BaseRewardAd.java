/*
 * Holds the shared state and load flow of a reward ad. A subclass that loads through startLoad
 * asks it first and sends its network request only on true, then reports back through onLoaded or
 * onLoadFailed. The shown flag doubles as an in-flight marker: startLoad sets it and both result
 * callbacks clear it, so a second request while one runs is refused. An AdLoadTracker receives the
 * load start, the result, per-event ecpm details and the close notice, and the listener given to
 * setListener is handed to it. Chained setters configure an instance before loading, and destroy
 * drops the activity and container.
 */
package ad.reward.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;

import java.util.Locale;

import app.core.activity.callback.ActivityCallbacks;
import app.ad.tracking.AdLoadTracker;
import app.core.StringDecryptor;

public abstract class BaseRewardAd {
    public Activity activity;
    public ViewGroup container;
    public String slotId;
    public boolean enabled = true;
    public int position;
    public String placement;
    public boolean loaded;
    public boolean shown;
    public AdLoadTracker callbacks = new AdLoadTracker();

    public abstract boolean isReady();
    public abstract void loadAd();
    /** Shows the loaded ad; the kinds that load through startLoad() give it. */
    public void showAd() {
    }

    /** Shows a loaded ad at once; else starts a load unless one runs or there is no activity. True: load now. */
    protected final boolean startLoad() {
        // A ready ad is not reloaded; it is shown only when enabled, and false tells the caller to
        // skip the request.
        if (isReady()) {
            if (getEnabled()) showAd();
            return false;
        }
        // A true shown flag means a load is still in flight, so a repeat call returns false
        // without touching the tracker; a missing activity also refuses.
        if (getShown() || getActivity() == null) return false;
        setShown(true);
        // The tracker gets placement and slot before the caller loads, so its later reports carry
        // them.
        callbacks.init(getPlacement(), getSlotId());
        return true;
    }

    /**
     * Clearing shown first lets a later startLoad begin a new load; the load is reported to the
     * tracker before showAd runs.
     */
    protected final void onLoaded() {
        setShown(false);
        callbacks.reportLoaded();
        if (getEnabled()) showAd();
    }

    /**
     * Failure clears the in-flight flag too, so startLoad can retry; nothing is shown.
     */
    protected final void onLoadFailed(AdError adError) {
        setShown(false);
        callbacks.reportError(adError);
    }

    public final BaseRewardAd setActivity(Activity activity) { this.activity = activity; return this; }
    public final BaseRewardAd setContainer(ViewGroup container) { this.container = container; return this; }
    public final BaseRewardAd setPosition(int position) { this.position = position; return this; }
    public final BaseRewardAd setPlacement(String placement) { this.placement = placement; return this; }
    public final BaseRewardAd setSlotId(String slotId) { this.slotId = slotId; return this; }
    public final BaseRewardAd setEnabled(boolean enabled) { this.enabled = enabled; return this; }
    public final BaseRewardAd setShown(boolean shown) { this.shown = shown; return this; }
    public final BaseRewardAd setPriority(int priority) { return this; }
    /**
     * The listener goes to the tracker and is not stored here; with a null tracker it is dropped.
     */
    public final BaseRewardAd setListener(ActivityCallbacks callbacks) { if (this.callbacks != null) this.callbacks.setListener(callbacks); return this; }

    /**
     * The loaded flag is set only by callers and is not read by startLoad, which relies on
     * isReady.
     */
    public final void setLoaded(boolean loaded) { this.loaded = loaded; }

    public final Activity getActivity() { return activity; }
    public final ViewGroup getContainer() { return container; }
    public final int getPosition() { return position; }
    public final String getPlacement() { return placement; }
    public final String getSlotId() { return slotId; }
    public final boolean getEnabled() { return enabled; }
    public final boolean getLoaded() { return loaded; }
    public final boolean getShown() { return shown; }
    public final AdLoadTracker getCallbacks() { return callbacks; }

    // Looks up the lower-cased key in the table for the given type; null if the type or key is unknown.
    public final String normalizeValue(String value, int adnId) {
        // The root locale keeps lower-casing independent of the device language.
        String normalized = value != null ? value.toLowerCase(Locale.ROOT) : null;
        switch (adnId) {
            case 7:
            case 8:
            case 1:
            case 6:
            case 2:
            case 4:
                // Only these six types have a table; a null value returns null before any
                // comparison.
                if (normalized == null) return null;
                if (normalized.equals(StringDecryptor.decrypt(""))) return StringDecryptor.decrypt("");
                if (normalized.equals(StringDecryptor.decrypt(""))) return StringDecryptor.decrypt("");
                if (normalized.equals(StringDecryptor.decrypt(""))) return StringDecryptor.decrypt("");
                if (normalized.equals(StringDecryptor.decrypt(""))) return StringDecryptor.decrypt("");
                if (normalized.equals(StringDecryptor.decrypt(""))) return StringDecryptor.decrypt("");
                if (normalized.equals(StringDecryptor.decrypt(""))) return StringDecryptor.decrypt("");
                return null;
            default: return null;
        }
    }

    // Maps the type to its code; null for unsupported types.
    public final Integer resolveCode(int adnId) {
        // Types 2 and 6 share code 1; for example type 8 gives 6 and type 3 gives null.
        switch (adnId) {
            case 7: return 0;
            case 1: return 4;
            case 8: return 6;
            case 2: case 6: return 1;
            case 4: return 5;
            default: return null;
        }
    }

    // Tells the tracker a shown ad's event (0 shown, 1 clicked, else finished) with its network, ecpm and bidding type.
    // The tracker sends its third argument as the network and its last string argument as the network's slot.
    public final void track(int event, GMAdEcpmInfo info, int adnId) {
        // A null info leaves every detail null, but the event is still reported with the type's
        // code.
        String adn = info != null ? normalizeValue(info.getAdnName(), adnId) : null;
        String rit = info != null ? info.getAdNetworkRitId() : null;
        String ecpm = info != null ? info.getPreEcpm() : null;
        Integer bidding = info != null ? info.getReqBiddingType() : null;
        // The normalized name fills both the second and third arguments.
        if (event == 0) callbacks.reportCloseEvent(true, adn, adn, resolveCode(adnId), null, null, null, ecpm, rit, bidding);
        else if (event == 1) callbacks.reportLoadEventDetailed(true, adn, adn, resolveCode(adnId), null, null, null, ecpm, rit, bidding);
        else callbacks.reportEvent(true, adn, adn, resolveCode(adnId), ecpm, rit, bidding);
    }

    public final void reportReward(RewardItem item) {
        // Reading the field once means the null check and the call use the same tracker; the
        // reward item is not passed on.
        AdLoadTracker callbacks = this.callbacks;
        if (callbacks != null) callbacks.notifyClosed();
    }

    public void pause() {}

    public void resume() {}

    /**
     * Views are removed before the references are dropped; afterwards getActivity returns null, so
     * startLoad refuses to load until setActivity is called again.
     */
    public void destroy() {
        ViewGroup container = this.container;
        if (container != null) container.removeAllViews();
        this.container = null;
        activity = null;
    }
}
