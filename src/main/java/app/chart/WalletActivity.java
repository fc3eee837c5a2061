/*
 * Hosts a WithdrawFragment in a routable activity that closes without an exit animation. onCreate
 * inflates a container layout and swaps the fragment into it, wiring the fragment's close callback
 * to onBackPressed. onDestroy then asks the ads channel to close its weather item and preload a
 * tab.
 */
package app.chart;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import analytics.events.ChannelHub;
import app.ui.activity.SecureActivity;
import app.resources2.ResourceIdBlockB;
import app.resources2.ResourceIdBlockC;
import app.resources2.ResourceIdBlockD;
import app.promotion.ui.WithdrawFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.LinkedHashMap;

/**
 * ARouter maps this path to the activity, so callers can open it by path.
 */
@Route(path = "/dscofikm/WalletActivity")
public final class WalletActivity extends SecureActivity {

    public WalletActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void finish() {
        super.finish();
        // Must come after super.finish(); passing 0 for both animations suppresses the exit
        // animation.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIdBlockC.layoutListId);
        FragmentTransaction siteTx = this.getSupportFragmentManager().beginTransaction();

        WithdrawFragment it = new WithdrawFragment();

        // BackAction adapts onBackPressed to the Kotlin Function0 that the fragment takes as its
        // close callback, returning Unit.
        final class BackAction extends Lambda implements Function0 {
            public BackAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                this.goBack();
                return Unit.INSTANCE;
            }

            public final void goBack() {
                WalletActivity.this.onBackPressed();
            }
        }
        it.setOnCloseCallback(new BackAction());

        Unit unit = Unit.INSTANCE;
        // commitAllowingStateLoss lets the replace run even after state has been saved, at the
        // risk of the change being lost on restore.
        siteTx.replace(ResourceIdBlockD.viewImageId, it).setCustomAnimations(ResourceIdBlockB.thirdStyleId, ResourceIdBlockB.fourthStyleId).commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ads channel calls run after super.onDestroy, closing first and then preloading.
        ChannelHub.getAdsChannel().closeWeather();
        ChannelHub.getAdsChannel().preloadTab();
    }

}
