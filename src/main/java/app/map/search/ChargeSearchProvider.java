/*
 * Search provider for charging entries that writes them into a FlatBuffers search collection. The
 * current entry is parsed from the raw record and written alone, stamped with the current time.
 * History entries are copied from the record store's snapshot under key 17, which equals the
 * history type 0x11. Each write method returns the offset of an entries vector that the caller
 * attaches to its collection.
 */
package app.map.search;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.util.ArrayList;

import app.map.config.ProviderConfig;
import app.map.provider.BaseSearchProvider;
import app.map.schema.SearchEntry;
import app.map.schema.SearchEntryList;
import app.map.store.RecordStore;
import app.map.util.ExtraSerializer;
import app.config2.CacheConfig;

@SuppressLint("LongLogTag")
public class ChargeSearchProvider extends BaseSearchProvider {

    public ChargeSearchProvider(Context context, ProviderConfig config) {
        super(context, config);
    }

    @Override
    public int getCurrentType() {
        // 0x10 identifies current charging entries; history uses 0x11.
        return 0x10;
    }

    @Override
    public int getHistoryType() {
        return 0x11;
    }

    @Override
    public int writeCurrent(FlatBufferBuilder searchCollectionBuilder) {
        String result = getRawRecord();
        SearchRecord searchResult = SearchRecord.parse(result);
        // Writes one entry with the current time as its timestamp and 0 for the last argument. In
        // writeHistory, that position instead carries the serialized extra data.
        int entryOffset = SearchEntry.createSearchEntry(searchCollectionBuilder, searchResult.getId(), searchResult.getTitle(),
                searchResult.getSubtitle(), searchResult.getCategory(),
                searchResult.getDetail(), searchResult.getLabel(),
                System.currentTimeMillis(), 0);
        // Returns a one-element vector holding just the current entry's offset.
        return SearchEntryList.createEntriesVector(searchCollectionBuilder, new int[]{entryOffset});
    }

    @Override
    public int writeHistory(FlatBufferBuilder searchCollectionBuilder) {
        // Falls through to super.writeHistory when there is no snapshot, no list under key 17, or
        // an empty list.
        RecordStore.Snapshot searchData = getRecordStore().getSnapshot();
        if (searchData != null) {
            ArrayList<Table> collectList =
                    (ArrayList<Table>) searchData.getRecords().get(17);
            if (collectList != null) {
                int size = collectList.size();
                if (size > 0) {
                    int[] indexArray = new int[size];
                    for (int i = 0; i < size; i++) {
                        SearchEntry searchEntity = (SearchEntry) collectList.get(i);
                        // Re-creates each stored entry inside this builder, because offsets from
                        // another buffer cannot be reused. Java evaluates
                        // ExtraSerializer.serialize before createSearchEntry starts, so the nested
                        // extra object is finished first, as FlatBuffers requires.
                        indexArray[i] = SearchEntry.createSearchEntry(searchCollectionBuilder,
                                searchEntity.id(),
                                searchEntity.title(), searchEntity.subtitle(), searchEntity.category(),
                                searchEntity.detail(), searchEntity.label(),
                                searchEntity.timestamp(),
                                ExtraSerializer.serialize(searchCollectionBuilder, searchEntity.extra()));
                    }
                    // Offsets keep the list's order, so the vector lists history entries in stored
                    // order.
                    return SearchEntryList.createEntriesVector(searchCollectionBuilder, indexArray);
                }
            }
        }
        return super.writeHistory(searchCollectionBuilder);
    }

    @Override
    public String getDescription() {
        // This provider returns null for its description and for both cache policies below.
        return null;
    }

    @Override
    public CacheConfig.DurationPolicy getRefreshPolicy() {
        return null;
    }

    @Override
    public CacheConfig.DurationPolicy getDurationPolicy() {
        return null;
    }
}
