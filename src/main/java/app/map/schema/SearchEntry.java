// FlatBuffers table, in the shape flatc 2.0.8 generates for the schema:
// table SearchEntry { id:long; title:int; subtitle:int; category:int; detail:int; label:int; timestamp:long; extra:string; }
package app.map.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * A reader gets its table position from a parent vector through __assign; each accessor finds its
 * field through the vtable and falls back to 0 or null when the field was left out.
 */
public final class SearchEntry extends Table {
    public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
    public SearchEntry __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

    /**
     * Vtable offsets are 4 + 2 × the field index: id is at 4, title at 6 and so on up to extra at
     * 18.
     */
    public long id() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
    public int title() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
    public int subtitle() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
    public int category() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
    public int detail() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
    public int label() { int o = __offset(14); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
    public long timestamp() { int o = __offset(16); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
    /**
     * Only extra is a string offset; title through label are plain ints.
     */
    public String extra() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }

    public static int createSearchEntry(FlatBufferBuilder builder, long id, int title, int subtitle, int category,
                                        int detail, int label, long timestamp, int extraOffset) {
        // startTable(8) reserves one vtable slot per field, so the count must equal the highest
        // field index plus 1.
        builder.startTable(8);
        // The fields are added largest first (the two longs, then the offset and the ints) so the
        // builder needs less padding; the add order does not change the field indexes.
        SearchEntry.addTimestamp(builder, timestamp);
        SearchEntry.addId(builder, id);
        // extraOffset must already be built, for example with createString, before startTable,
        // because nested objects cannot be created while a table is open.
        SearchEntry.addExtra(builder, extraOffset);
        SearchEntry.addLabel(builder, label);
        SearchEntry.addDetail(builder, detail);
        SearchEntry.addCategory(builder, category);
        SearchEntry.addSubtitle(builder, subtitle);
        SearchEntry.addTitle(builder, title);
        return SearchEntry.endSearchEntry(builder);
    }

    /**
     * The third argument is the default: a value equal to it is not written unless the builder
     * forces defaults, and readers get that default back. For example, id 0 takes no space and
     * id() returns 0L.
     */
    public static void addId(FlatBufferBuilder builder, long id) { builder.addLong(0, id, 0L); }
    public static void addTitle(FlatBufferBuilder builder, int title) { builder.addInt(1, title, 0); }
    public static void addSubtitle(FlatBufferBuilder builder, int subtitle) { builder.addInt(2, subtitle, 0); }
    public static void addCategory(FlatBufferBuilder builder, int category) { builder.addInt(3, category, 0); }
    public static void addDetail(FlatBufferBuilder builder, int detail) { builder.addInt(4, detail, 0); }
    public static void addLabel(FlatBufferBuilder builder, int label) { builder.addInt(5, label, 0); }
    public static void addTimestamp(FlatBufferBuilder builder, long timestamp) { builder.addLong(6, timestamp, 0L); }
    /**
     * An extraOffset of 0 stores no string, so extra() returns null.
     */
    public static void addExtra(FlatBufferBuilder builder, int extraOffset) { builder.addOffset(7, extraOffset, 0); }
    public static int endSearchEntry(FlatBufferBuilder builder) {
        int o = builder.endTable();
        return o;
    }
}
