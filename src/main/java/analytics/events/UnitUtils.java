/*
 * Converts dp and sp sizes to whole pixels and parses strings to numbers, falling back to zero.
 * The dp overloads that take no Context use an application context captured once when the class
 * loads.
 */
package analytics.events;

import kotlin.text.StringsKt;

import app.core.StringDecryptor;
import app.sdk.AppSdk;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

// 不允许继承
public final class UnitUtils {

    /**
     * Set in the static block from AppSdk, so AppSdk must hold a context before this class is
     * first touched.
     */
    public static final Context appContext;

    /**
     * 字符串转换为float，解析失败时返回0
     * @param dimenStr 字符串
     */
    public static final float stringToFloat(String dimenStr) {
        try {
            // A null argument also throws and is caught. For example, null gives 0, "1.5" gives
            // 1.5 and "abc" gives 0.
            return Float.parseFloat(dimenStr);
        } catch (Exception e) {
            return 0.0F;
        }
    }

    /**
     * 将dp值转换为px值
     * @param dpValue 提供的dp值
     */
    public static final int dpToPx(float dpValue) {
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        // The cast truncates rather than rounds. At density 2.625, 3dp is 7.875 and becomes 7,
        // while 16dp is exactly 42.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
    }

    /**
     * 将dp值转换为px值
     * @param dpValue 提供的dp值
     */
    public static final int dpToPx(int dpValue) {
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dpValue, metrics);
    }

    public static final int dp(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static final int sp(Context context, float spValue) {
        // Scales by the display metrics' font scaling rather than plain density, then truncates
        // the same way.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 字符串转换为int，解析失败时返回0
     * @param dimenStr 字符串
     */
    public static final int stringToInt(String dimenStr) {
        try {
            // Decimals and overflow both fail parsing, so "1.5" and "99999999999" each give 0.
            return Integer.parseInt(dimenStr);
        } catch (Exception e) {
            return 0;
        }
    }

    static {
        Context context = AppSdk.getContext();
        appContext = context;
    }

    /**
     * 判断字符串数据是否可用
     */
    public static final boolean isUsable(String value) {
        if (value == null) {
            return false;
        } else {
            CharSequence text = (CharSequence) value;
            // A non-null value is unusable when it contains the decrypted marker, matched
            // case-sensitively.
            return !StringsKt.contains(text, (CharSequence) StringDecryptor.decrypt("WA=="), false);
        }
    }
}
