/*
 * Turns event fields into Android Bundles and passes each Bundle, with a fixed event id per
 * builder, to BundleDispatcher.instance. Bundle keys are read by position from a string-array
 * resource through the AppSdk context, so each array index stands for one field and several
 * builders share positions. The three Defaults methods null out parameters by bit mask and then
 * call their builder, and logEvent goes through one of them. Only logNonBlankEvent drops an event
 * with a null or blank name, while the other builders reject a null name with an exception.
 */
package analytics.events;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import android.os.Bundle;

/**
 * Builds event Bundles from the given fields and hands them, with an event id,
 * to {@link BundleDispatcher}.
 */
public final class AnalyticsEvents {

    static {
        StringDecryptor.decrypt("");
    }

    /** The attribute keys (setting stats_event_fields). */
    private static String[] fields() {
        // Re-reads the resource on every call with no caching. The array must reach the highest
        // index a builder uses (10, 23 or 26), or that builder fails with an index error.
        return AppSdk.getContext().getResources().getStringArray(R.array.stats_event_fields);
    }

    /** Forwards an event id and its Bundle to the dispatcher. */
    public static final void sendEvent(int eventId, Bundle bundle) {
        // Runs in the caller's thread and does nothing to the Bundle before handing it on.
        BundleDispatcher.instance.sendResult(eventId, bundle);
    }

    /** Basic event: only the name and the network are set. */
    public static final void logEvent(String eventName, String network) {
        // A null name throws here, before any Bundle is built.
        Intrinsics.checkNotNullParameter(eventName, StringDecryptor.decrypt(""));
        // 2044 is 0x7FC, which sets bits 0x004 through 0x400, so from through value are forced to
        // null. Bit 0x002 stays clear, so the given network passes through.
        logEventWithOptionsDefaults(eventName, network, null, null, null, null, null, null, null, null, null, 2044, null);
    }

    /** Full event with optional string and numeric fields. */
    public static final void logEventWithOptions(
            String eventName,
            String network,
            String from,
            String to,
            String symbol,
            String amount,
            Long amountUsd,
            String token0,
            String token1,
            Long amountUsdToken0,
            String value
    ) {
        Intrinsics.checkNotNullParameter(eventName, StringDecryptor.decrypt(""));
        Bundle bundle = new Bundle();
        String[] f = fields();
        // Index 0 always holds the event name. Indices 1 to 10 follow the parameter order of this
        // method.
        bundle.putString(f[0], eventName);
        if (network != null) bundle.putString(f[1], network);
        if (from != null) bundle.putString(f[2], from);
        if (to != null) bundle.putString(f[3], to);
        if (symbol != null) bundle.putString(f[4], symbol);
        if (amount != null) bundle.putString(f[5], amount);
        // Here key f[6] gets a long, but logEventWithLong puts a String under the same key, so a
        // reader must expect a different type for each event id.
        if (amountUsd != null) bundle.putLong(f[6], amountUsd.longValue());
        if (token0 != null) bundle.putString(f[7], token0);
        if (token1 != null) bundle.putString(f[8], token1);
        if (amountUsdToken0 != null) bundle.putLong(f[9], amountUsdToken0.longValue());
        if (value != null) bundle.putString(f[10], value);
        // This id marks Bundles from this builder. The other two builders use ids of their own.
        sendEvent(67240565, bundle);
    }

    /** Event that is only sent when the name is neither null, blank nor empty. */
    public static final void logNonBlankEvent(
            String eventName,
            String action,
            String network,
            String category,
            String orderId,
            String token0,
            String token1,
            String amount0,
            String amount1,
            String amountUsd0,
            String amountUsd1,
            String mode,
            Integer count,
            String network0,
            String network1,
            String rpcUrl,
            String source
    ) {
        // The null test comes first, so isBlank never receives null. Whitespace-only input such as
        // "  " counts as blank.
        boolean isBlank = eventName == null
                || StringsKt.isBlank((CharSequence) eventName)
                || eventName.length() == 0;
        // Returns with no exception and nothing dispatched, unlike the other builders, which throw
        // on a null name.
        if (isBlank) return;

        Bundle bundle = new Bundle();
        String[] f = fields();
        bundle.putString(f[0], eventName);
        // This builder uses keys 11 to 23 as well as the shared positions 1, 7 and 8. Key f[13]
        // (orderId) is also used by logEventWithLong.
        if (action != null) bundle.putString(f[11], action);
        if (network != null) bundle.putString(f[1], network);
        if (category != null) bundle.putString(f[12], category);
        if (orderId != null) bundle.putString(f[13], orderId);
        if (token0 != null) bundle.putString(f[7], token0);
        if (token1 != null) bundle.putString(f[8], token1);
        if (amount0 != null) bundle.putString(f[14], amount0);
        if (amount1 != null) bundle.putString(f[15], amount1);
        if (amountUsd0 != null) bundle.putString(f[16], amountUsd0);
        if (amountUsd1 != null) bundle.putString(f[17], amountUsd1);
        if (mode != null) bundle.putString(f[18], mode);
        // count is the only int value this class writes.
        if (count != null) bundle.putInt(f[19], count.intValue());
        if (network0 != null) bundle.putString(f[20], network0);
        if (network1 != null) bundle.putString(f[21], network1);
        if (rpcUrl != null) bundle.putString(f[22], rpcUrl);
        if (source != null) bundle.putString(f[23], source);
        // Reached only when the name passed the blank check above.
        sendEvent(67262581, bundle);
    }

    /** Event with many string fields and one optional numeric field. */
    public static final void logEventWithLong(
            String eventName,
            String network,
            String from,
            String to,
            String symbol,
            String amount,
            String amountUsd,
            String token0,
            String token1,
            String amountUsdToken0,
            String orderId,
            String status,
            String value,
            String reason,
            Long value1
    ) {
        // A null name throws before any resource lookup.
        Intrinsics.checkNotNullParameter(eventName, StringDecryptor.decrypt(""));
        Bundle bundle = new Bundle();
        String[] f = fields();
        bundle.putString(f[0], eventName);
        if (network != null) bundle.putString(f[1], network);
        if (from != null) bundle.putString(f[2], from);
        if (to != null) bundle.putString(f[3], to);
        if (symbol != null) bundle.putString(f[4], symbol);
        if (amount != null) bundle.putString(f[5], amount);
        // The put order differs from the index order, which is harmless while the keys are
        // distinct. If the array held the same key twice, the later put would overwrite the
        // earlier one.
        if (token0 != null) bundle.putString(f[7], token0);
        if (amountUsd != null) bundle.putString(f[6], amountUsd);
        if (token1 != null) bundle.putString(f[8], token1);
        if (amountUsdToken0 != null) bundle.putString(f[9], amountUsdToken0);
        if (orderId != null) bundle.putString(f[13], orderId);
        // Keys 24 to 26 are used only by this builder.
        if (status != null) bundle.putString(f[24], status);
        if (value != null) bundle.putString(f[10], value);
        if (reason != null) bundle.putString(f[25], reason);
        // value1 is the only long here. amountUsd and amountUsdToken0 stay Strings in this event.
        if (value1 != null) bundle.putLong(f[26], value1.longValue());
        sendEvent(67244405, bundle);
    }

    // --- default-argument bridges: each set bit in mask replaces that parameter with null ---
    public static void logEventWithOptionsDefaults(
            String eventName, String network, String from, String to, String symbol,
            String amount, Long amountUsd, String token0, String token1, Long amountUsdToken0,
            String value, int mask, Object obj) {
        // Bit 1<<n matches parameter n. Bit 0x0001 would be eventName and is never tested, so the
        // name always passes through. obj is not read.
        if ((mask & 0x0002) != 0) network = null;
        if ((mask & 0x0004) != 0) from = null;
        if ((mask & 0x0008) != 0) to = null;
        if ((mask & 0x0010) != 0) symbol = null;
        if ((mask & 0x0020) != 0) amount = null;
        if ((mask & 0x0040) != 0) amountUsd = null;
        if ((mask & 0x0080) != 0) token0 = null;
        if ((mask & 0x0100) != 0) token1 = null;
        if ((mask & 0x0200) != 0) amountUsdToken0 = null;
        if ((mask & 0x0400) != 0) value = null;
        logEventWithOptions(eventName, network, from, to, symbol, amount, amountUsd, token0, token1, amountUsdToken0, value);
    }

    /**
     * Covers 16 optional parameters with bits 0x0002 to 0x10000. For example, mask 0x1000 nulls
     * only count, so no int key f[19] is written.
     */
    public static void logNonBlankEventDefaults(
            String eventName, String action, String network, String category, String orderId,
            String token0, String token1, String amount0, String amount1, String amountUsd0,
            String amountUsd1, String mode, Integer count, String network0, String network1,
            String rpcUrl, String source, int mask, Object obj) {
        if ((mask & 0x0002) != 0) action = null;
        if ((mask & 0x0004) != 0) network = null;
        if ((mask & 0x0008) != 0) category = null;
        if ((mask & 0x0010) != 0) orderId = null;
        if ((mask & 0x0020) != 0) token0 = null;
        if ((mask & 0x0040) != 0) token1 = null;
        if ((mask & 0x0080) != 0) amount0 = null;
        if ((mask & 0x0100) != 0) amount1 = null;
        if ((mask & 0x0200) != 0) amountUsd0 = null;
        if ((mask & 0x0400) != 0) amountUsd1 = null;
        if ((mask & 0x0800) != 0) mode = null;
        if ((mask & 0x1000) != 0) count = null;
        if ((mask & 0x2000) != 0) network0 = null;
        if ((mask & 0x4000) != 0) network1 = null;
        if ((mask & 0x8000) != 0) rpcUrl = null;
        if ((mask & 0x10000) != 0) source = null;
        // The name is not touched by the mask, so the blank check in logNonBlankEvent still
        // decides whether anything is sent.
        logNonBlankEvent(eventName, action, network, category, orderId, token0, token1, amount0,
                amount1, amountUsd0, amountUsd1, mode, count, network0, network1, rpcUrl, source);
    }

    /**
     * Bits 0x0002 to 0x4000 map to network through value1. For example, mask 0x4000 nulls value1,
     * so key f[26] is left out.
     */
    public static void logEventWithLongDefaults(
            String eventName, String network, String from, String to, String symbol,
            String amount, String amountUsd, String token0, String token1, String amountUsdToken0,
            String orderId, String status, String value, String reason, Long value1, int mask,
            Object obj) {
        if ((mask & 0x0002) != 0) network = null;
        if ((mask & 0x0004) != 0) from = null;
        if ((mask & 0x0008) != 0) to = null;
        if ((mask & 0x0010) != 0) symbol = null;
        if ((mask & 0x0020) != 0) amount = null;
        if ((mask & 0x0040) != 0) amountUsd = null;
        if ((mask & 0x0080) != 0) token0 = null;
        if ((mask & 0x0100) != 0) token1 = null;
        if ((mask & 0x0200) != 0) amountUsdToken0 = null;
        if ((mask & 0x0400) != 0) orderId = null;
        if ((mask & 0x0800) != 0) status = null;
        if ((mask & 0x1000) != 0) value = null;
        if ((mask & 0x2000) != 0) reason = null;
        if ((mask & 0x4000) != 0) value1 = null;
        // Passes the masked values on unchanged, so a null eventName still throws in
        // logEventWithLong.
        logEventWithLong(eventName, network, from, to, symbol, amount, amountUsd, token0, token1,
                amountUsdToken0, orderId, status, value, reason, value1);
    }
}
