/*
 * Popup listener for the withdraw guide popup. When the popup appears, it logs the guide-show
 * analytics event and calls markGuideShown on FlagStoreHolder; dismissal does nothing.
 */
package app.promotion.ui;

import analytics.events.AnalyticsEvents;
import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;
import com.app.feature.widget.popup.PopupBuilder;
import app.resources2.FlagStoreHolder;

public final class GuidePopupDismissListener implements PopupBuilder.PopupListener {
    @Override
    public void onShown() {
        AnalyticsEvents.logEventWithOptionsDefaults(AppSdk.getContext().getString(R.string.stats_event_withdraw_guide_show), null, null, null, null, null, null,
                null, null, null, null, 2046, null);
        FlagStoreHolder.instance.markGuideShown();
    }

    @Override
    public void onDismiss() {
    }
}
