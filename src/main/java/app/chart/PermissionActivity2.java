/*
 * A permission screen whose behaviour comes from BasePermissionActivity; this class only supplies
 * findCachedView.
 */
package app.chart;

import com.app.module.setting.permission.BasePermissionActivity;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 权限管理页
 */
@Route(path = "/dscofikwp/PermissionManagerActivity")
public final class PermissionActivity2 extends BasePermissionActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Memoizes findViewById per id. Null results are not cached, so a view attached later is still
     * found by a later call.
     */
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
}
