/*
 * Static helpers for the map screen. They cover colour alpha, hiding the soft keyboard, opening a
 * marker in the Baidu Map app, and a one-second guard against repeated clicks. The click guard
 * keeps its last accepted time in a shared static field.
 */
package app.charge.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

import app.util.ToastUtils;

public class MapUtils {

    public static Long lastClickTime = 0l;

    /**
     * 改变透明度
     *
     * @param alpha (float) 0.f ~ 1.f
     * @return int 颜色信息
     */
    public static int withAlpha(float alpha, int color) {
        // Scales alpha to 0–255, clamps it and moves it into the top byte. For example, alpha 0.5
        // gives (int)127.5 = 127, shifted left by 24. The addition works like a bitwise OR because
        // the masked colour leaves the top byte zero.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & color;
        return a + rgb;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // peekDecorView returns null before the window's decor exists; in that case nothing is
        // hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }



    /*
    #######################################################################################
            跳转地图APP
    #######################################################################################
     */

    // 百度地图包名
    private static final String PackageNameBaidu = "com.baidu.BaiduMap";


    /**
     * 跳转百度地图
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static void openBaiduMapMarker(Context context, double latitude, double longitude, String addressName) {
        // The app counts as installed when its data directory exists. Otherwise a toast is shown
        // and no intent is sent.
        if (!new File("/data/data/" + PackageNameBaidu).exists()) {
            ToastUtils.showToast(context, "未安装百度地图", 1);
            return;
        }

        Intent intent = new Intent();
        // Builds a baidumap marker URI from latitude,longitude and the title. addressName is
        // inserted as given.
        String marker =
                "baidumap://map/marker?location=" + latitude + "," + longitude + "&title=" + addressName
                        + "&traffic=on&src=andr.example.chargemap";
        Uri uri = Uri.parse ( marker );
        intent.setData(uri);
        context.startActivity(intent);
    }


    /*
    #######################################################################################
           防止按钮重复点击
    #######################################################################################
     */

    // 防止重复点击的延迟时间
    private static final long DELAY_TIME = 1000;

    /**
     * Returns true for a click less than 1000 ms after the last accepted one. Only accepted clicks
     * move lastClickTime, so rapid clicks at 0, 600 and 1100 ms give false, true, false. The first
     * call always passes because lastClickTime starts at 0.
     */
    public static boolean isFastClick() {
        long l = System.currentTimeMillis() - lastClickTime;
        if (l < DELAY_TIME) return true;
        lastClickTime = System.currentTimeMillis();
        return false;
    }


}
