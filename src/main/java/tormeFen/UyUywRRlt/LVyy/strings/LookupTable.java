/*
 * Builds a shared string map once, in the static initializer, by decrypting each key and value
 * through StringDecryptor. It exposes that map along with a fixed version number and a mutable
 * enabled flag. The initializer runs on first use of the class. If a decrypt call throws, the
 * first use fails with ExceptionInInitializerError and later uses get NoClassDefFoundError.
 */
package tormeFen.UyUywRRlt.LVyy.strings;

import app.core.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class LookupTable {

    /**
     * A plain HashMap with no locking; a later put with an equal key replaces the earlier value.
     */
    public static final Map<String, String> table = new HashMap<>();
    /**
     * Public and non-final, so any code can switch it; isEnabled only reads it.
     */
    public static boolean enabled = true;

    static {
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        table.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Returns the live map itself, so a caller that modifies it changes the table for every other
     * user.
     */
    public static Map<String, String> getTable() {
        return table;
    }

    public static int getVersion() {
        // Constant, independent of the table's contents.
        return 2;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
