/*
 * Opens a FlatBuffers root table and reads its one int field.
 */
package app.config;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** FlatBuffers table of a settings asset holding one int value. */
public final class ConfigTable extends Table {

    public static ConfigTable fromBuffer(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        ConfigTable table = new ConfigTable();
        // The root table sits at the position plus the leading int offset.
        table.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return table;
    }

    public int getValue() {
        int o = __offset(4);
        // An absent field reads as 0.
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
}
