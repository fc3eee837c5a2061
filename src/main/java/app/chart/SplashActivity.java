package app.chart;

import UyUywRRlt.RyyytllVt.LlllUyU_2;

import app.core.StringDecryptor;
import app.resources.BaseSplashActivity;
import app.util.RomChecker;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.LinkedHashMap;
import java.util.Map;

import tormeFen.UyUywRRlt.LVyy.UR_2;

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
        if (UR_2.FyRl()) {
            return false;
        }
        if (RomChecker.INSTANCE.matchesAnyBrand()) {
            String userId = UR_2.wyVtRy();
            return LlllUyU_2.LVyy(userId, StringDecryptor.decrypt(""), false, 2, null);
        } else if (!RomChecker.INSTANCE.matchesAnyRomBrand()) {
            return false;
        } else {
            String userId2 = UR_2.wyVtRy();
            return LlllUyU_2.LVyy(userId2, StringDecryptor.decrypt(""), false, 2, null);
        }
    }

    @Override
    public boolean isPolicyPending() {
        return false;
    }

    @Override
    public boolean isFirstRunBlocked() {
        String userId = UR_2.wyVtRy();
        return LlllUyU_2.LVyy(userId, StringDecryptor.decrypt(""), false, 2, null);
    }
}
