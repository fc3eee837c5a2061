/*
 * Each provider owns a RecordStore whose directory is named by config.name under the app's files
 * dir. record keeps the raw string and asks the subclass to write into a fresh builder. It wraps
 * the result as a SearchEntryList and saves the same bytes twice: alone in the current-type slot
 * and at the front of the history-type slot. getHistory builds a list from writeHistory and reads
 * it straight back.
 */
package app.map.provider;

import android.content.Context;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.File;
import java.nio.ByteBuffer;

import app.config2.CacheConfig;
import app.map.config.ProviderConfig;
import app.map.schema.SearchEntryList;
import app.map.store.RecordStore;

/**
 * A search record source: each recorded raw record is written (writeCurrent) as the current entry
 * and kept in the history slot, up to the config's maxHistory; the history is read back through
 * writeHistory.
 */
public abstract class BaseSearchProvider {
    private final ProviderConfig config;
    private final RecordStore recordStore;
    /**
     * This is set before writeCurrent runs, so a subclass can read the new record through
     * getRawRecord while it writes.
     */
    private String rawRecord;

    public BaseSearchProvider(Context context, ProviderConfig config) {
        this.config = config;
        this.recordStore = new RecordStore(new File(context.getFilesDir(), config.name));
    }

    public abstract int getCurrentType();

    public abstract int getHistoryType();

    public abstract int writeCurrent(FlatBufferBuilder builder);

    public abstract String getDescription();

    public abstract CacheConfig.DurationPolicy getRefreshPolicy();

    public abstract CacheConfig.DurationPolicy getDurationPolicy();

    /** No history of its own: an empty list. */
    public int writeHistory(FlatBufferBuilder builder) {
        return SearchEntryList.createEntriesVector(builder, new int[0]);
    }

    public final String getRawRecord() {
        return rawRecord;
    }

    public final RecordStore getRecordStore() {
        return recordStore;
    }

    public final void record(String raw) {
        rawRecord = raw;
        FlatBufferBuilder builder = new FlatBufferBuilder(256);
        // writeCurrent must return the offset of an entries vector built in this builder, because
        // it becomes the list's entries field.
        builder.finish(SearchEntryList.createSearchEntryList(builder, writeCurrent(builder)));
        byte[] current = builder.sizedByteArray();
        // keep 1 leaves only the newest list in the current slot, while the history slot holds up
        // to maxHistory; with 5, the sixth record drops the oldest.
        recordStore.add(getCurrentType(), current, 1);
        recordStore.add(getHistoryType(), current, config.maxHistory);
    }

    public final SearchEntryList getHistory() {
        FlatBufferBuilder builder = new FlatBufferBuilder(256);
        builder.finish(SearchEntryList.createSearchEntryList(builder, writeHistory(builder)));
        // The finished bytes are copied out and wrapped, so the returned table reads a buffer
        // starting at position 0.
        return SearchEntryList.getRootAsSearchEntryList(ByteBuffer.wrap(builder.sizedByteArray()));
    }
}
