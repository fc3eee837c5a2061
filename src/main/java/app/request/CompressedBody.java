/*
 * Subclasses supply the URL and the raw payload; buildRequest frames them and posts the result as
 * an octet-stream body. Each instance draws its key once, at construction, and reuses it for every
 * request it builds, so getKey can later unmask the answer.
 */
package app.request;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.DeflaterOutputStream;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

// A request whose body is [key byte][payload deflated, then XOR-ed with the key]; the answer comes back the same
// way (CachedResponseParser: frame with getFlagByte(), payload read through XorInflaterStream with getKey()).
public abstract class CompressedBody implements RequestHandler {
    private final Context context;
    /**
     * nextInt(255) gives 0..254, so the key is 1..255 and never zero, and the XOR always changes
     * each byte; for example, 254 gives 255, stored as the byte -1.
     */
    private final byte key = (byte) (1 + new Random().nextInt(255));

    protected CompressedBody(Context context) {
        this.context = context.getApplicationContext();
    }

    public abstract HttpUrl buildUrl();

    protected abstract byte[] buildPayload();

    public final Context getContext() {
        return context;
    }

    public final byte getKey() {
        return key;
    }

    public byte getFlagByte() {
        return 1;
    }

    @Override
    public Request buildRequest() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The key goes first and unmasked, so the reader can take it before unmasking the rest.
        out.write(key);
        // DeflaterOutputStream writes its compressed output through the array write method, and
        // only that method is overridden here. So each compressed byte lands in out already
        // XOR-ed, and the inner buffer stays empty.
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(new ByteArrayOutputStream() {
            @Override
            public void write(byte[] b, int off, int len) {
                for (int i = off; i < off + len; i++) {
                    out.write(b[i] ^ key);
                }
            }
        })) {
            deflater.write(buildPayload());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // This runs after try-with-resources has closed the deflater, which writes its last
        // compressed bytes; reading out any earlier would give a cut-off stream.
        return new Request.Builder().url(buildUrl())
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), out.toByteArray())).build();
    }
}
