/*
 * Opens an AppCompat activity whose window is marked secure, which keeps its content out of
 * screenshots and non-secure displays. This happens only when the splash channel does not skip ads
 * and the SDK reports test mode.
 */
package app.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import analytics.events.ChannelHub;
import app.sdk.AppSdk;

public class SecureActivity extends AppCompatActivity {
    /**
     * Insertion-ordered map from integer keys to views.
     */
    private final Map<Integer, View> namedResolver = new LinkedHashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 8192 is WindowManager.LayoutParams.FLAG_SECURE
        if (!ChannelHub.getSplashChannel().isSkipAd() && AppSdk.isTestMode()) {
            // The flag is added before super.onCreate, so the window carries it before any content
            // is set.
            getWindow().addFlags(8192);
        }
        super.onCreate(savedInstanceState);
    }

}
