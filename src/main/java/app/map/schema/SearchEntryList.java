// FlatBuffers table, in the shape flatc 2.0.8 generates for the schema:
// table SearchEntryList { entries:[SearchEntry]; } root_type SearchEntryList;
package app.map.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Root table holding one vector of SearchEntry offsets in field 0.
 */
public final class SearchEntryList extends Table {
    public static SearchEntryList getRootAsSearchEntryList(ByteBuffer _bb) { return getRootAsSearchEntryList(_bb, new SearchEntryList()); }
    /**
     * Sets the buffer to little-endian and reads the root offset at the current position, relative
     * to that position, so the data need not start at index 0.
     */
    public static SearchEntryList getRootAsSearchEntryList(ByteBuffer _bb, SearchEntryList obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
    public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
    public SearchEntryList __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

    public SearchEntry entries(int j) { return entries(new SearchEntry(), j); }
    /**
     * The vector holds 4-byte relative offsets: element j sits at the vector start + 4j, and
     * __indirect follows it to the entry. j must be below entriesLength(). Returns null when the
     * entries field is absent.
     */
    public SearchEntry entries(SearchEntry obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
    /**
     * Returns 0 when the field is absent, for example for a list built with entriesOffset 0.
     */
    public int entriesLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }

    public static int createSearchEntryList(FlatBufferBuilder builder, int entriesOffset) {
        builder.startTable(1);
        SearchEntryList.addEntries(builder, entriesOffset);
        return SearchEntryList.endSearchEntryList(builder);
    }

    public static void addEntries(FlatBufferBuilder builder, int entriesOffset) { builder.addOffset(0, entriesOffset, 0); }
    /**
     * Offsets are pushed from last to first because the builder writes back to front, so data[0]
     * ends up as element 0; an empty array gives an empty vector rather than an absent field.
     */
    public static int createEntriesVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
    public static int endSearchEntryList(FlatBufferBuilder builder) {
        int o = builder.endTable();
        return o;
    }
}
