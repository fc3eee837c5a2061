package app.map.util;

import com.google.flatbuffers.FlatBufferBuilder;

/** Writes an entry's extra text into a builder; 0 (field unset) when there is none. */
public final class ExtraSerializer {
    public static int serialize(FlatBufferBuilder builder, String extra) {
        return extra == null ? 0 : builder.createString(extra);
    }
}
