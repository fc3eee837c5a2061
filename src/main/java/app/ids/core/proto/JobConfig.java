/*
 * Reads the root of the id server's FlatBuffers answer. fromBuffer switches the buffer to
 * little-endian and follows the root offset stored at the buffer's current position. getProvider
 * then follows the table's first field to the id record, and returns null when that field is
 * absent.
 */
package app.ids.core.proto;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// FlatBuffers root table of the id server's answer: field 0 = the id record (LocationManagerProvider)
public final class JobConfig extends Table {
    public static JobConfig fromBuffer(ByteBuffer bb) {
        // Fewer than 4 bytes cannot even hold the root offset.
        if (bb == null || bb.remaining() < 4) {
            return null;
        }
        bb.order(ByteOrder.LITTLE_ENDIAN);
        JobConfig table = new JobConfig();
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }

    public LocationManagerProvider getProvider() {
        int o = __offset(4);
        if (o == 0) {
            return null;
        }
        return new LocationManagerProvider().__assign(__indirect(o + bb_pos), bb);
    }
}
