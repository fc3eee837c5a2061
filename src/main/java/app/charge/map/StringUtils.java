/*
 * Returns "暂无" for null-like display text: empty strings and the literal string "null".
 */
package app.charge.map;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

public final class StringUtils {
    public static final String orPlaceholder(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return (!TextUtils.isEmpty(str) && !TextUtils.equals("null", str)) ? str : "暂无";
    }
}
