/*
 * Switches an Android Resources object to a given locale and reports whether it did. It copies the
 * current configuration, sets the locale and, on newer API levels, the layout direction, then
 * applies the copy.
 */
package app.net.signing;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import app.core.StringDecryptor;

public class LocaleUtils {

    static {
        StringDecryptor.decrypt("");
    }

    public static boolean applyLocale(Resources resources, Locale locale) {
        if (locale == null) {
            return false;
        }
        try {
            // Compares the locales by reference, so an equal but distinct Locale object still
            // triggers an update. A locale with an empty language is skipped.
            if (!TextUtils.isEmpty(locale.getLanguage()) && Locale.getDefault() != locale) {
                Configuration config = new Configuration(resources.getConfiguration());
                config.locale = locale;
                // The layout direction is set only on API level 18 and above.
                if (Build.VERSION.SDK_INT > 17) {
                    config.setLayoutDirection(locale);
                }
                resources.updateConfiguration(config, resources.getDisplayMetrics());
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
