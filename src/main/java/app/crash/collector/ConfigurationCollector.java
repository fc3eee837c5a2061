/*
 * Captures the current resource Configuration when a crash is reported and stores it in the
 * report's memory as one name=value line per public instance field. collect walks the fields by
 * reflection. Int fields go through resolveValue, which replaces raw codes with constant names
 * from tables that buildNameMaps fills from Configuration's own public static final fields, and
 * joinFlags merges several names with '+'. The tables are rebuilt on each collect call.
 */
package app.crash.collector;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import app.crash.monitor.CrashCollector;
import app.crash.monitor.CrashReport2;
import app.core.StringDecryptor;

/**
 * 收集程序崩溃时的<code>Configuration</code>信息。
 */
public class ConfigurationCollector extends CrashCollector {
    static {
        StringDecryptor.decrypt("");
    }

    /**
     * Used by onCrash to read the configuration and to resolve the report key string.
     */
    public Context context;

    public ConfigurationCollector(Context context) {
        this.context = context;
    }

    /**
     * Picks a value for one int field by its name: two names always give the raw int, two more are
     * read as bit flags through joinFlags, and any other name looks for a table keyed by the
     * upper-cased name plus "_".
     */
    public static Object resolveValue(Map<String, SparseArray<String>> nameCaches, Configuration cfg, Field field)
            throws IllegalAccessException {
        String name = field.getName();
        if (name.equals(StringDecryptor.decrypt(""))
                || name.equals(StringDecryptor.decrypt(""))) {
            return field.getInt(cfg);
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            return joinFlags(nameCaches.get(StringDecryptor.decrypt("")),
                    field.getInt(cfg));
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            return joinFlags(nameCaches.get(StringDecryptor.decrypt("")),
                    field.getInt(cfg));
        } else {
            // For example, a field named orientation looks up ORIENTATION_; if that table exists
            // and maps the field's value, say 1, to a name, the name is returned, otherwise the
            // int 1.
            SparseArray<String> source = nameCaches.get(name.toUpperCase() + "_");
            if (source == null) {
                return field.getInt(cfg);
            } else {
                Object object = source.get(field.getInt(cfg));
                return object == null ? field.getInt(cfg) : object;
            }
        }
    }

    /**
     * source must not be null; an empty table or no matching entry gives an empty string.
     */
    public static String joinFlags(SparseArray<String> source, int flags) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < source.size(); i++) {
            int key = source.keyAt(i);
            String value = source.get(key);
            // Only names ending in a fixed suffix count, and only if their key shares a bit with
            // flags; keys 1 and 2 with flags 3 both pass, giving two names joined as "a+b".
            if (value.endsWith(StringDecryptor.decrypt("")) && (key & flags) > 0) {
                if (sb.length() > 0) {
                    sb.append('+');
                }
                sb.append(source.get(key & flags));
            }
        }
        return sb.toString();
    }

    /**
     * Sorts Configuration's public static final fields into nine value-to-name tables by name
     * prefix and registers each table under a fixed key.
     */
    public static Map<String, SparseArray<String>> buildNameMaps() {
        Map<String, SparseArray<String>> nameCaches = new HashMap<String, SparseArray<String>>();

        SparseArray<String> firstNames = new SparseArray<String>();
        SparseArray<String> secondNames = new SparseArray<String>();
        SparseArray<String> thirdNames = new SparseArray<String>();
        SparseArray<String> fourthNames = new SparseArray<String>();
        SparseArray<String> fifthNames = new SparseArray<String>();
        SparseArray<String> sixthNames = new SparseArray<String>();
        SparseArray<String> seventhNames = new SparseArray<String>();
        SparseArray<String> eighthNames = new SparseArray<String>();
        SparseArray<String> ninthNames = new SparseArray<String>();

        for (Field field : Configuration.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())) {
                String name = field.getName();
                try {
                    // The first matching prefix wins; constants sharing an int value overwrite
                    // each other in a table, and fields that cannot be read as int are skipped by
                    // the empty catches.
                    if (name.startsWith(StringDecryptor.decrypt("")))
                        firstNames.put(field.getInt(null), name);
                    else if (name.startsWith(StringDecryptor.decrypt("")))
                        secondNames.put(field.getInt(null), name);
                    else if (name.startsWith(StringDecryptor.decrypt("")))
                        thirdNames.put(field.getInt(null), name);
                    else if (name.startsWith(StringDecryptor.decrypt("")))
                        fourthNames.put(field.getInt(null), name);
                    else if (name.startsWith(StringDecryptor.decrypt("")))
                        fifthNames.put(field.getInt(null), name);
                    else if (name.startsWith(StringDecryptor.decrypt("")))
                        sixthNames.put(field.getInt(null), name);
                    else if (name.startsWith(StringDecryptor.decrypt("")))
                        seventhNames.put(field.getInt(null), name);
                    else if (name.startsWith(StringDecryptor.decrypt("")))
                        eighthNames.put(field.getInt(null), name);
                    else if (name.startsWith(StringDecryptor.decrypt("")))
                        ninthNames.put(field.getInt(null), name);
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                }
            }
        }

        // Every table is registered even when empty, so a lookup by these keys finds a table
        // rather than null.
        nameCaches.put(StringDecryptor.decrypt(""), firstNames);
        nameCaches.put(StringDecryptor.decrypt(""), secondNames);
        nameCaches.put(StringDecryptor.decrypt(""), thirdNames);
        nameCaches.put(StringDecryptor.decrypt(""), fourthNames);
        nameCaches.put(StringDecryptor.decrypt(""), fifthNames);
        nameCaches.put(StringDecryptor.decrypt(""), sixthNames);
        nameCaches.put(StringDecryptor.decrypt(""), seventhNames);
        nameCaches.put(StringDecryptor.decrypt(""), eighthNames);
        nameCaches.put(StringDecryptor.decrypt(""), ninthNames);

        return nameCaches;
    }

    /**
     * Returns null when no line was written or a RuntimeException escapes the walk.
     */
    public final String collect(Context context) {
        try {
            Configuration cfg = context.getResources().getConfiguration();

            StringBuffer sb = new StringBuffer();
            Map<String, SparseArray<String>> nameCaches = buildNameMaps();
            for (Field field : cfg.getClass().getFields()) {
                // A reflection failure on one field drops only that field.
                try {
                    if (Modifier.isStatic(field.getModifiers()))
                        continue;

                    String name = field.getName();
                    if (field.getType().equals(Integer.TYPE)) {
                        sb.append(name);
                        sb.append('=');
                        sb.append(resolveValue(nameCaches, cfg, field));
                        sb.append('\n');
                    } else if (field.get(cfg) != null) {
                        sb.append(name);
                        sb.append('=');
                        sb.append(field.get(cfg));
                        sb.append('\n');
                    }
                } catch (IllegalArgumentException e) {

                } catch (IllegalAccessException e) {

                }
            }

            if (sb.length() > 0) {
                return sb.toString();
            }
        } catch (RuntimeException e) {

        }
        return null;
    }

    @Override
    public void onCrash(CrashReport2 report, Thread thread, Throwable throwable) {
        String info = collect(context);
        if (info != null) {
            // Nothing is stored when collect returned null.
            report.getMemory().setText(context.getString(R.string.crash_configuration_key), info);
        }
    }
}
