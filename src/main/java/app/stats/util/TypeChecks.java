/*
 * Static type tests for attribute values, plus a helper that copies the entries of one Bundle into
 * another through BundleValidator.
 */
package app.stats.util;

import android.os.Bundle;

import app.core.StringDecryptor;
import app.bundle.BundleValidator;

import java.util.ArrayList;

public class TypeChecks {

    static {
        StringDecryptor.decrypt("PQ8=");
        StringDecryptor.decrypt("PQc=");
        StringDecryptor.decrypt("PQE=");
        StringDecryptor.decrypt("PRA=");
        StringDecryptor.decrypt("PRAL");
    }


    /**
     * Only ArrayList and its subclasses match; other List types give false.
     */
    public static boolean isList(Object value) {
        return value instanceof ArrayList;
    }


    public static void log(int priority, String reason) {
    }


    public static void mergeBundles(Bundle target, Bundle addon) {
        // Each key is passed with its value and both bundles, and copyEntry decides how the entry
        // is copied. A null addon is not handled.
        for (String key : addon.keySet()) {
            BundleValidator.copyEntry(key, addon.get(key), target, addon);
        }
    }


    public static boolean isBoolean(Object value) {
        return value instanceof Boolean;
    }


    public static boolean isString(Object value) {
        return value instanceof String;
    }


    /**
     * Double and Float count as floating-point; BigDecimal and other Number types don't.
     */
    public static boolean isFloating(Object value) {
        return value instanceof Double || value instanceof Float;
    }


    /**
     * Integer and Long count as integers; Short and Byte give false.
     */
    public static boolean isInteger(Object value) {
        return value instanceof Integer || value instanceof Long;
    }


}
