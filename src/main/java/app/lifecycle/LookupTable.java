/*
 * Builds a fixed string-to-string map once, during class initialization, from pairs whose keys and
 * values all come from StringDecryptor.decrypt. The map is exposed through a static field and a
 * getter. Nothing in the class writes the map after the static block, and no instance is needed
 * for lookups.
 */
package app.lifecycle;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.core.StringDecryptor;

import java.util.Map;

public final class LookupTable {
    /**
     * Assigned exactly once by the static block below; other threads that touch the class wait
     * until that block has finished.
     */
    public static final Map<String, String> table;

    static {
        // These calls and the map construction run once, at class initialization. If any decrypt
        // call throws, initialization fails with ExceptionInInitializerError, and later uses of
        // the class throw NoClassDefFoundError.
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        // mapOf keeps the pairs in insertion order, and when two pairs share a key the later
        // pair's value wins, so the map can hold fewer entries than pairs listed.
        table = MapsKt.mapOf(TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
    }

    /**
     * Returns the same map object on every call; looking up a key not in it gives null.
     */
    public static final Map<String, String> getTable() {
        return table;
    }
}
