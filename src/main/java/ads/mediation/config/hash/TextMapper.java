/*
 * Returns a text value for one of a fixed set of keys, or null when the key is null or not one of
 * them. resolve first narrows by key.hashCode() to a single case, then confirms the match with
 * equals against that case's decoded expected key. It then picks the case's encoded value and
 * decodes it once before returning. Three cases choose between two encoded values depending on
 * fromAdapter; all others ignore that flag, and resolve$default lets a caller leave the flag out
 * so that it becomes false.
 */
package ads.mediation.config.hash;

import app.core.StringDecryptor;

/**
 * Maps an encoded key to its encoded value, decoding both at runtime.
 */
public final class TextMapper {

    /**
     * Expected keys and results are both decoded on each call. A successful lookup makes two
     * decrypt calls, one to check the key and one to produce the value. A key whose hash matches
     * but whose text differs makes one call, and a key whose hash is not listed makes none.
     */
    public static final String resolve(String key, boolean fromAdapter) {
        // A null key yields null before hashCode is reached, which would otherwise throw a
        // NullPointerException.
        if (key == null) return null;
        String encoded;
        // Keys are matched by hash first, then compared against their decoded form.
        switch (key.hashCode()) {
            case -2125875060:
                // Distinct strings can share a hashCode, so this equals test is what actually
                // decides the match; without it, an unrelated key that collides with this hash
                // would receive this entry's value.
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    // A failed comparison returns null at once; no other case holds the same hash,
                    // so there is nothing else to try.
                    return null;
                }
                // The value stays encoded here. Every case only assigns encoded and breaks, and
                // the single decrypt after the switch turns it into the returned text.
                encoded = "";
                break;
            case -2104741386:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -2052294666:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -1984157987:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -1742924065:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -1640236671:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                // This entry is one of three whose result depends on the caller: fromAdapter true
                // selects the first encoded value, false the second. Calls through resolve$default
                // with the value-2 mask bit set always get the false branch.
                encoded = fromAdapter ? "" : "";
                break;
            case -1636283981:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -1624516274:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -1540885315:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -1092738529:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                // This is the second flag-dependent entry, with the same true-first, false-second
                // choice. Changing what fromAdapter means affects each of these three cases
                // together.
                encoded = fromAdapter ? "" : "";
                break;
            case -1048513632:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -892856855:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -822260748:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -816582075:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -793063797:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -704527852:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -521098361:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -502004557:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -449460207:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -294218603:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -190132020:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -104693716:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -97029259:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case -88752959:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            // The case constants become non-negative from here. The split into negative and
            // positive hashes comes only from String.hashCode arithmetic and means nothing for the
            // entries.
            case 97352470:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 221975192:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 458812693:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 462278743:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 497652358:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 605274851:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 729125506:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 737628330:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 888455238:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 906098226:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 1055369305:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                // This is the last of the three entries that branch on fromAdapter. Any new
                // flag-dependent entry needs the same ternary form, since the flag is read nowhere
                // else in the method.
                encoded = fromAdapter ? "" : "";
                break;
            case 1179241469:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 1309209496:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 1434162254:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 1527062564:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 1541073717:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 1546678809:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 1586704439:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 1587627780:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 1632396373:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 1664319489:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            case 1858413940:
                if (!key.equals(StringDecryptor.decrypt(""))) {
                    return null;
                }
                encoded = "";
                break;
            // Any key whose hash is not listed returns null without decoding anything, so a null
            // result means either a null key or an unknown one.
            default:
                return null;
        }
        // This is reached only from a case that passed its equals check, so the decoded value
        // always belongs to the exact key given.
        return StringDecryptor.decrypt(encoded);
    }

    // Default-argument variant: bit 2 of the mask means fromAdapter takes its default (false).
    public static String resolve$default(String key, boolean fromAdapter, int mask, Object marker) {
        // mask & 2 tests the value-2 bit. Mask 2 or 3 gives 2, which forces fromAdapter to false
        // whatever was passed; mask 0 or 1 gives 0, which passes the caller's fromAdapter through
        // unchanged.
        return resolve(key, (mask & 2) != 0 ? false : fromAdapter);
    }
}
