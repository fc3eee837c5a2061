/*
 * Compares the device manufacturer, lower-cased with Locale.ROOT, against brand names held as
 * decrypted strings. matchesAnyRomBrand accepts when any of three names occurs as a substring;
 * matchesAnyBrand needs exact equality with either of two names; isBrandMatch and isBrandEqual
 * each test exact equality with one name. No state is kept, so each call reads Build.MANUFACTURER
 * again.
 */
package app.util;

import app.core.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.os.Build;

import java.util.Locale;

public final class RomChecker {
    public static final RomChecker INSTANCE = new RomChecker();

    public final boolean matchesAnyRomBrand() {
        String lowerCase = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, StringDecryptor.decrypt(""));
        // contains with ignoreCase false is a plain substring test; the nested ifs short-circuit,
        // so later names are checked only when earlier ones miss.
        if (!StringsKt.contains(lowerCase, StringDecryptor.decrypt(""), false)) {
            String lowerCase2 = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase2, StringDecryptor.decrypt(""));
            if (!StringsKt.contains(lowerCase2, StringDecryptor.decrypt(""), false)) {
                String lowerCase3 = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase3, StringDecryptor.decrypt(""));
                if (!StringsKt.contains(lowerCase3, StringDecryptor.decrypt(""), false)) {
                    return false;
                }
            }
        }
        return true;
    }

    public final boolean matchesAnyBrand() {
        String lowerCase = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, StringDecryptor.decrypt(""));
        // Exact equality, unlike the substring test above, so a manufacturer string with any extra
        // characters does not match.
        if (!Intrinsics.areEqual(lowerCase, StringDecryptor.decrypt(""))) {
            String lowerCase2 = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase2, StringDecryptor.decrypt(""));
            if (!Intrinsics.areEqual(lowerCase2, StringDecryptor.decrypt(""))) {
                return false;
            }
        }
        return true;
    }

    public final boolean isBrandMatch() {
        String lowerCase = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, StringDecryptor.decrypt(""));
        // Only the whole lower-cased name counts; isBrandEqual below makes the same single exact
        // comparison.
        return Intrinsics.areEqual(lowerCase, StringDecryptor.decrypt(""));
    }

    public final boolean isBrandEqual() {
        String lowerCase = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, StringDecryptor.decrypt(""));
        return Intrinsics.areEqual(lowerCase, StringDecryptor.decrypt(""));
    }
}
