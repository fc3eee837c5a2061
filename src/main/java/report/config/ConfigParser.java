/*
 * Reads six optional string fields of a FlatBuffers root table in little-endian order. Each getter
 * looks up its slot in the vtable and returns null when that field is absent.
 */
package report.config;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** FlatBuffers table of the stats SDK's asset: app key, channel and extra value, each with a backup. */
public final class ConfigParser extends Table {

    public static ConfigParser parse(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        ConfigParser parser = new ConfigParser();
        // The first int at the buffer's position is the root table's offset, counted from that
        // position.
        parser.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return parser;
    }

    /**
     * vtableOffset is the slot's byte offset in the vtable: 4 for field 0 and 2 more for each
     * later field, so 14 is field 5.
     */
    private String field(int vtableOffset) {
        int o = __offset(vtableOffset);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String getAppKey() { return field(4); }

    public String getChannel() { return field(6); }

    public String getExtraInfo() { return field(8); }

    public String getBackupAppKey() { return field(10); }

    public String getBackupChannel() { return field(12); }

    public String getBackupExtraInfo() { return field(14); }
}
