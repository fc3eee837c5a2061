// Stand-in for the id server the OAID module asks (app.ids.core.net.OaidRequest): it reads the compressed request
// ([key byte][deflated JSON XOR key]), gives each device (by its Android id) one device id, AAID and VAID for good,
// and answers them as a FlatBuffers record in the frame CachedResponseParser reads:
// [short 0][flag 1][int length][int crc32][payload deflated, XOR key].
package backend.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public final class IdServer {
    public static final class Ids {
        public final String deviceId = UUID.randomUUID().toString().replace("-", "");
        public final String oaid = UUID.randomUUID().toString();
        public final String aaid = UUID.randomUUID().toString();
        public final String vaid = UUID.randomUUID().toString();
        final long firstSeen = System.currentTimeMillis();
    }

    private static final Map<String, Ids> devices = new HashMap<>();
    private static int requests;

    private IdServer() {
    }

    /** The ids given to the device with this Android id, or null before its first request. */
    public static synchronized Ids idsOf(String androidId) {
        return devices.get(androidId);
    }

    /** How many requests this server has answered. */
    public static synchronized int requests() {
        return requests;
    }

    public static synchronized byte[] handle(byte[] body) {
        requests++;
        byte key = body[0];
        JsonObject request = JsonParser.parseString(new String(inflate(body, key), StandardCharsets.UTF_8)).getAsJsonObject();
        String androidId = request.has("android_id") && !request.get("android_id").isJsonNull()
                ? request.get("android_id").getAsString() : "";
        Ids ids = devices.computeIfAbsent(androidId, k -> new Ids());

        FlatBufferBuilder b = new FlatBufferBuilder(256);
        int oaid = b.createString(ids.oaid), aaid = b.createString(ids.aaid), vaid = b.createString(ids.vaid);
        int deviceId = b.createString(ids.deviceId);
        b.startTable(8);
        b.addOffset(0, oaid, 0);
        b.addOffset(1, aaid, 0);
        b.addOffset(2, vaid, 0);
        b.addLong(3, ids.firstSeen, 0L);
        b.addInt(5, 1, -1);
        b.addOffset(6, deviceId, 0);
        b.addBoolean(7, true, false);
        int record = b.endTable();
        b.startTable(1);
        b.addOffset(0, record, 0);
        b.finish(b.endTable());
        byte[] payload = deflate(b.sizedByteArray(), key);

        CRC32 crc = new CRC32();
        crc.update(payload);
        ByteBuffer frame = ByteBuffer.allocate(2 + 1 + 4 + 4 + payload.length);
        frame.putShort((short) 0).put((byte) 1).putInt(payload.length).putInt((int) crc.getValue()).put(payload);
        return frame.array();
    }

    private static byte[] inflate(byte[] body, byte key) {
        byte[] data = new byte[body.length - 1];
        for (int i = 1; i < body.length; i++) {
            data[i - 1] = (byte) (body[i] ^ key);
        }
        try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] deflate(byte[] data, byte key) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byte[] bytes = out.toByteArray();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key;
        }
        return bytes;
    }
}
