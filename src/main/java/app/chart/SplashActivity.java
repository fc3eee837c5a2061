/*
 * Splash screen that tunes BaseSplashActivity through overridden checks. Every answer except
 * isPolicyPending depends on whether AppSdk's user id starts with a resource prefix.
 */
package app.chart;

import kotlin.text.StringsKt;

import app.resources.BaseSplashActivity;
import app.util.RomChecker;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cdandroid.hzshorcts.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.sdk.AppSdk;

/**
 * 启动页
 */
@Route(path = "/dscofiks/SplashActivity")
public final class SplashActivity extends BaseSplashActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View findCachedView(int i) {
        Map<Integer, View> viewCache2 = viewCache;
        View view = viewCache2.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById == null) {
            return null;
        }
        viewCache2.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public boolean shouldUseShortTimeout() {
        // Test mode always gives false. Otherwise a match from either brand check leads to the
        // same prefix test, and no match gives false.
        if (AppSdk.isTestMode()) {
            return false;
        }
        if (RomChecker.INSTANCE.matchesAnyBrand()) {
            String userId = AppSdk.getUserId();
            // startsWith with ignoreCase false makes the prefix test case-sensitive.
            return StringsKt.startsWith(userId, getString(R.string.splash_user_prefix), false);
        } else if (!RomChecker.INSTANCE.matchesAnyRomBrand()) {
            return false;
        } else {
            String userId2 = AppSdk.getUserId();
            return StringsKt.startsWith(userId2, getString(R.string.splash_user_prefix), false);
        }
    }

    @Override
    public boolean isPolicyPending() {
        return false;
    }

    @Override
    public boolean isFirstRunBlocked() {
        // Same case-sensitive prefix test as shouldUseShortTimeout, but with no test-mode or brand
        // conditions.
        String userId = AppSdk.getUserId();
        return StringsKt.startsWith(userId, getString(R.string.splash_user_prefix), false);
    }
}
