/*
 * Turns optional event attributes into an Android Bundle and hands it to BundleDispatcher with a
 * fixed integer event code chosen by the calling method. The Bundle keys are not hard-coded: each
 * call reads them from a string-array resource through the context returned by
 * AppSdk.getContext(), and an argument's position picks its key's index. sendBasic reads
 * stats_ad_load_fields, while the other four senders share stats_ad_event_fields through fields().
 * A null argument leaves its key out of the Bundle entirely. Each sender also has a mask overload
 * that nulls chosen arguments first and then delegates to the plain form.
 */
package analytics.events;

import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import android.os.Bundle;

public final class AnalyticsEvents2 {

    static {
        StringDecryptor.decrypt("");
    }

    /**
     * Every sender ends here, so this is the one place where the built Bundle leaves this class;
     * payload is passed on exactly as built.
     */
    public static final void dispatch(int eventCode, Bundle payload) {
        BundleDispatcher.instance.sendResult(eventCode, payload);
    }

    /** The attribute keys of a loaded ad's events by argument position (setting stats_ad_event_fields). */
    private static String[] fields() {
        // Reads the resource again on every call rather than caching it, so a context must be
        // available through AppSdk each time a sender runs.
        return AppSdk.getContext().getResources().getStringArray(R.array.stats_ad_event_fields);
    }

    /**
     * Maps ten optional attributes to ten keys at indices 0 to 9, so stats_ad_load_fields needs at
     * least ten entries or the put for that index throws ArrayIndexOutOfBoundsException.
     */
    public static final void sendBasic(
            String source,
            String medium,
            String campaign,
            Long timestamp,
            String term,
            String content,
            String action,
            String label,
            Double value,
            Integer count) {

        Bundle bundle = new Bundle();
        // Uses the load-field array, not fields(), so its keys can differ from those of the four
        // other senders even at the same index.
        String[] f = AppSdk.getContext().getResources().getStringArray(R.array.stats_ad_load_fields);

        // Each null check omits the key rather than storing a null value, so a receiver can tell
        // an unset attribute from an empty one; the boxed Long, Double and Integer are unboxed
        // only after their check passes.
        if (source != null) bundle.putString(f[0], source);
        if (medium != null) bundle.putString(f[1], medium);
        if (campaign != null) bundle.putString(f[2], campaign);
        if (timestamp != null) bundle.putLong(f[3], timestamp);
        if (term != null) bundle.putString(f[4], term);
        if (content != null) bundle.putString(f[5], content);
        if (action != null) bundle.putString(f[6], action);
        if (label != null) bundle.putString(f[7], label);
        if (value != null) bundle.putDouble(f[8], value);
        if (count != null) bundle.putInt(f[9], count);

        dispatch(84030069, bundle);
    }

    // Each set bit in mask replaces the matching argument with null.
    public static void sendBasic(String source, String medium, String campaign, Long timestamp, String term, String content, String action, String label, Double value, Integer count, int mask, Object defaultsMarker) {
        // Bit n stands for the argument at position n, counting from zero: a mask of 5 (1 + 4)
        // nulls source and campaign, so sendBasic leaves keys f[0] and f[2] out; with a mask of 0
        // every argument passes through unchanged.
        if ((mask & 1) != 0) {
            source = null;
        }

        if ((mask & 2) != 0) {
            medium = null;
        }

        if ((mask & 4) != 0) {
            campaign = null;
        }

        if ((mask & 8) != 0) {
            timestamp = null;
        }

        if ((mask & 16) != 0) {
            term = null;
        }

        if ((mask & 32) != 0) {
            content = null;
        }

        if ((mask & 64) != 0) {
            action = null;
        }

        if ((mask & 128) != 0) {
            label = null;
        }

        if ((mask & 256) != 0) {
            value = null;
        }

        if ((mask & 512) != 0) {
            // Bits above 512 match no argument here and are ignored.
            count = null;
        }

        sendBasic(source, medium, campaign, timestamp, term, content, action, label, value, count);
    }

    /**
     * Uses key indices 0 to 9 plus 13 and 14, leaving 10 to 12 unused, so stats_ad_event_fields
     * needs at least fifteen entries.
     */
    public static final void sendExtended(
            String source,
            String medium,
            String campaign,
            Long timestamp,
            String term,
            String content,
            String action,
            String extra1,
            String extra2,
            String extra3,
            Double value,
            Integer count) {

        Bundle out = new Bundle();
        String[] f = fields();

        if (source != null) out.putString(f[0], source);
        if (medium != null) out.putString(f[1], medium);
        if (campaign != null) out.putString(f[2], campaign);
        if (timestamp != null) out.putLong(f[3], timestamp);
        if (term != null) out.putString(f[4], term);
        if (content != null) out.putString(f[5], content);
        if (action != null) out.putString(f[6], action);
        // extra2 and extra3 are put before extra1. With distinct keys the order changes nothing,
        // but if two array entries held the same string, the later put would overwrite the earlier
        // one.
        if (extra2 != null) out.putString(f[8], extra2);
        if (extra3 != null) out.putString(f[9], extra3);
        if (extra1 != null) out.putString(f[7], extra1);
        // value and count skip to indices 13 and 14, the same slots sendFull and sendAltFull use
        // for them, so these keys line up across the senders that share fields().
        if (value != null) out.putDouble(f[13], value);
        if (count != null) out.putInt(f[14], count);

        // sendAlt builds an identical Bundle; only this event code tells the two apart.
        dispatch(84024181, out);
    }

    // Each set bit in mask replaces the matching argument with null.
    public static void sendExtended(String source, String medium, String campaign, Long timestamp, String term, String content, String action, String extra1, String extra2, String extra3, Double value, Integer count, int mask, Object defaultsMarker) {
        // Twelve arguments take bits 1 through 2048. For example, a mask of 1024 + 2048 = 3072
        // drops value and count, so keys f[13] and f[14] stay out of the Bundle.
        if ((mask & 1) != 0) {
            source = null;
        }

        if ((mask & 2) != 0) {
            medium = null;
        }

        if ((mask & 4) != 0) {
            campaign = null;
        }

        if ((mask & 8) != 0) {
            timestamp = null;
        }

        if ((mask & 16) != 0) {
            term = null;
        }

        if ((mask & 32) != 0) {
            content = null;
        }

        if ((mask & 64) != 0) {
            action = null;
        }

        if ((mask & 128) != 0) {
            extra1 = null;
        }

        if ((mask & 256) != 0) {
            extra2 = null;
        }

        if ((mask & 512) != 0) {
            extra3 = null;
        }

        if ((mask & 1024) != 0) {
            value = null;
        }

        if ((mask & 2048) != 0) {
            count = null;
        }

        sendExtended(source, medium, campaign, timestamp, term, content, action, extra1, extra2, extra3, value, count);
    }

    /**
     * Fills all fifteen key indices, 0 through 14, in argument order, so the date goes under f[3]
     * as a long and field1 to field7 go under f[6] to f[12].
     */
    public static final void sendFull(
            String source,
            String medium,
            String campaign,
            Long date,
            String term,
            String content,
            String field1,
            String field2,
            String field3,
            String field4,
            String field5,
            String field6,
            String field7,
            Double value,
            Integer extra) {

        Bundle bundle = new Bundle();
        String[] f = fields();

        if (source != null) bundle.putString(f[0], source);
        if (medium != null) bundle.putString(f[1], medium);
        if (campaign != null) bundle.putString(f[2], campaign);
        if (date != null) bundle.putLong(f[3], date);
        if (term != null) bundle.putString(f[4], term);
        if (content != null) bundle.putString(f[5], content);
        if (field1 != null) bundle.putString(f[6], field1);
        // field2 is put last among the string fields. This matters only if its key f[7] equals
        // another key in the array.
        if (field3 != null) bundle.putString(f[8], field3);
        if (field4 != null) bundle.putString(f[9], field4);
        if (field5 != null) bundle.putString(f[10], field5);
        if (field6 != null) bundle.putString(f[11], field6);
        if (field7 != null) bundle.putString(f[12], field7);
        if (field2 != null) bundle.putString(f[7], field2);
        if (value != null) bundle.putDouble(f[13], value);
        if (extra != null) bundle.putInt(f[14], extra);

        dispatch(84029813, bundle);
    }

    // Each set bit in mask replaces the matching argument with null.
    public static void sendFull(String source, String medium, String campaign, Long timestamp, String term, String content,
                                String action, String tag, String prop1, String prop2, String prop3, String prop4,
                                String prop5, Double value, Integer count, int mask, Object defaultsMarker) {
        // The names differ from the plain overload but the positions match: action, tag and prop1
        // to prop5 land in field1 to field7, that is keys f[6] to f[12]. A mask of 128 therefore
        // removes key f[7].
        if ((mask & 1) != 0) {
            source = null;
        }

        if ((mask & 2) != 0) {
            medium = null;
        }

        if ((mask & 4) != 0) {
            campaign = null;
        }

        if ((mask & 8) != 0) {
            timestamp = null;
        }

        if ((mask & 16) != 0) {
            term = null;
        }

        if ((mask & 32) != 0) {
            content = null;
        }

        if ((mask & 64) != 0) {
            action = null;
        }

        if ((mask & 128) != 0) {
            tag = null;
        }

        if ((mask & 256) != 0) {
            prop1 = null;
        }

        if ((mask & 512) != 0) {
            prop2 = null;
        }

        if ((mask & 1024) != 0) {
            prop3 = null;
        }

        if ((mask & 2048) != 0) {
            prop4 = null;
        }

        if ((mask & 4096) != 0) {
            prop5 = null;
        }

        // value and count sit at positions 13 and 14, so they take bits 8192 and 16384; the
        // largest mask that has any effect is 32767.
        if ((mask & 8192) != 0) {
            value = null;
        }

        if ((mask & 16384) != 0) {
            count = null;
        }

        sendFull(source, medium, campaign, timestamp, term, content, action, tag, prop1, prop2, prop3, prop4, prop5, value, count);
    }

    /**
     * Takes the same arguments and fills the same keys as sendExtended, needing at least fifteen
     * entries in stats_ad_event_fields, but dispatches with a different code.
     */
    public static final void sendAlt(
            String source,
            String medium,
            String campaign,
            Long timestamp,
            String term,
            String content,
            String action,
            String extra1,
            String extra2,
            String extra3,
            Double value,
            Integer amount) {

        Bundle bundle = new Bundle();
        String[] f = fields();

        if (source != null) bundle.putString(f[0], source);
        if (medium != null) bundle.putString(f[1], medium);
        if (campaign != null) bundle.putString(f[2], campaign);
        if (timestamp != null) bundle.putLong(f[3], timestamp);
        if (term != null) bundle.putString(f[4], term);
        if (content != null) bundle.putString(f[5], content);
        if (action != null) bundle.putString(f[6], action);
        if (extra2 != null) bundle.putString(f[8], extra2);
        if (extra3 != null) bundle.putString(f[9], extra3);
        if (extra1 != null) bundle.putString(f[7], extra1);
        if (value != null) bundle.putDouble(f[13], value);
        if (amount != null) bundle.putInt(f[14], amount);

        // This code is the only difference from the Bundle that sendExtended dispatches.
        dispatch(84020853, bundle);
    }

    // Each set bit in mask replaces the matching argument with null.
    public static void sendAlt(String source, String medium, String campaign, Long timestamp, String term, String content, String action, String extra1, String extra2, String extra3, Double value, Integer count, int mask, Object defaultsMarker) {
        // Uses the same bit layout as the sendExtended mask overload, so one mask value drops the
        // same keys in either method.
        if ((mask & 1) != 0) {
            source = null;
        }

        if ((mask & 2) != 0) {
            medium = null;
        }

        if ((mask & 4) != 0) {
            campaign = null;
        }

        if ((mask & 8) != 0) {
            timestamp = null;
        }

        if ((mask & 16) != 0) {
            term = null;
        }

        if ((mask & 32) != 0) {
            content = null;
        }

        if ((mask & 64) != 0) {
            action = null;
        }

        if ((mask & 128) != 0) {
            extra1 = null;
        }

        if ((mask & 256) != 0) {
            extra2 = null;
        }

        if ((mask & 512) != 0) {
            extra3 = null;
        }

        if ((mask & 1024) != 0) {
            value = null;
        }

        if ((mask & 2048) != 0) {
            count = null;
        }

        sendAlt(source, medium, campaign, timestamp, term, content, action, extra1, extra2, extra3, value, count);
    }

    /**
     * Fills keys 0 through 14 like sendFull, with prop1 to prop6 at f[7] to f[12], but dispatches
     * under its own event code.
     */
    public static final void sendAltFull(
            String source,
            String medium,
            String campaign,
            Long timestamp,
            String term,
            String content,
            String action,
            String prop1,
            String prop2,
            String prop3,
            String prop4,
            String prop5,
            String prop6,
            Double value,
            Integer count) {

        Bundle inputBundle = new Bundle();
        String[] f = fields();

        if (source != null) inputBundle.putString(f[0], source);
        if (medium != null) inputBundle.putString(f[1], medium);
        if (campaign != null) inputBundle.putString(f[2], campaign);
        if (timestamp != null) inputBundle.putLong(f[3], timestamp);
        if (term != null) inputBundle.putString(f[4], term);
        if (content != null) inputBundle.putString(f[5], content);
        if (action != null) inputBundle.putString(f[6], action);
        if (prop2 != null) inputBundle.putString(f[8], prop2);
        if (prop3 != null) inputBundle.putString(f[9], prop3);
        if (prop4 != null) inputBundle.putString(f[10], prop4);
        if (prop5 != null) inputBundle.putString(f[11], prop5);
        if (prop6 != null) inputBundle.putString(f[12], prop6);
        // prop1 is put after prop2 through prop6. This matters only if key f[7] equals one of f[8]
        // to f[12].
        if (prop1 != null) inputBundle.putString(f[7], prop1);
        if (value != null) inputBundle.putDouble(f[13], value);
        if (count != null) inputBundle.putInt(f[14], count);

        dispatch(84029557, inputBundle);
    }

    // Each set bit in mask replaces the matching argument with null.
    public static void sendAltFull(String source, String medium, String campaign, Long timestamp, String term, String content, String action, String prop1, String prop2, String prop3, String prop4, String prop5, String prop6, Double value, Integer count, int mask, Object defaultsMarker) {
        // The fifteen arguments take bits 1 through 16384 in order; for example, a mask of 4096
        // nulls prop6, so key f[12] is absent.
        if ((mask & 1) != 0) {
            source = null;
        }

        if ((mask & 2) != 0) {
            medium = null;
        }

        if ((mask & 4) != 0) {
            campaign = null;
        }

        if ((mask & 8) != 0) {
            timestamp = null;
        }

        if ((mask & 16) != 0) {
            term = null;
        }

        if ((mask & 32) != 0) {
            content = null;
        }

        if ((mask & 64) != 0) {
            action = null;
        }

        if ((mask & 128) != 0) {
            prop1 = null;
        }

        if ((mask & 256) != 0) {
            prop2 = null;
        }

        if ((mask & 512) != 0) {
            prop3 = null;
        }

        if ((mask & 1024) != 0) {
            prop4 = null;
        }

        if ((mask & 2048) != 0) {
            prop5 = null;
        }

        if ((mask & 4096) != 0) {
            prop6 = null;
        }

        if ((mask & 8192) != 0) {
            value = null;
        }

        if ((mask & 16384) != 0) {
            count = null;
        }

        // Delegates to the plain overload, so the nulls set above follow the same omit-the-key
        // rule.
        sendAltFull(source, medium, campaign, timestamp, term, content, action, prop1, prop2, prop3, prop4, prop5, prop6, value, count);
    }

}
