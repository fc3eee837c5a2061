package app.resources;

import kotlin.Unit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import analytics.events.ChannelHub;
import app.core.activity.callback.ActivityCallbacks;
import app.ui.agreement.AgreementDialog;
import app.ui.agreement.PrivacyDialog;
import app.ui.agreement.SplashNotifier;
import splash.flags.SplashFlags;
import storage.kv.KeyValueStore;

import com.cdandroid.hzshorcts.R;

/**
 * Splash: asks for consent on the first run (agreement, then the privacy reminder if refused), shows the
 * splash ad, then opens the home screen of the home channel, or the walking module's screen when the splash
 * channel's checks at start are not clear; opened by the home screen back in the foreground, it finishes back to it.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {

    public abstract View findCachedView(int id);

    public abstract boolean shouldUseShortTimeout();

    public abstract boolean isPolicyPending();

    public abstract boolean isFirstRunBlocked();

    /** The splash channel's checks at start: clear opens the home channel's screen, else the walking module's. */
    public boolean flagsClear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        flagsClear = ChannelHub.getSplashChannel().refreshFlags();
        if (KeyValueStore.instance.getBoolean(getString(R.string.privacy_agreed_key), false)) {
            onConsent();
        } else {
            new AgreementDialog(this, agreed -> {
                if (agreed) {
                    onConsent();
                } else {
                    new PrivacyDialog(this, again -> {
                        if (again) {
                            onConsent();
                        } else {
                            finish();
                        }
                        return Unit.INSTANCE;
                    }).show();
                }
                return Unit.INSTANCE;
            }).show();
        }
    }

    public final void onConsent() {
        KeyValueStore.instance.putBoolean(getString(R.string.privacy_agreed_key), true);
        SplashFlags.instance.setSkipSplash(true);
        SplashNotifier.instance.notifyStatus(0);
        showSplashAd();
    }

    public final void showSplashAd() {
        if (isPolicyPending() || isFirstRunBlocked()) {
            openHome();
            return;
        }
        getWindow().getDecorView().postDelayed(this::openHome, shouldUseShortTimeout() ? 3000L : 5000L);
        ChannelHub.getAdsChannel().showSplash((ViewGroup) findCachedView(R.id.splash_container), new ActivityCallbacks() {
            @Override
            public void onEvent(String ecpm, String info) {
                openHome();
            }

            @Override
            public void onStop() {
                openHome();
            }

            @Override
            public void onLowMemory() {
                openHome();
            }
        });
    }

    public final void openHome() {
        if (isFinishing()) {
            return;
        }
        SplashNotifier.instance.notifyStatus(1);
        if (!getIntent().getBooleanExtra(getString(R.string.splash_back_extra), false)) {
            startActivity(new Intent(this, flagsClear ? ChannelHub.getHomeChannel().getTargetClass()
                    : ChannelHub.getWpChannel().getWpActivityClass()));
        }
        finish();
    }
}
