/*
 * Undoes a single-byte XOR in a FilterInputStream placed below the inflater, so
 * InflaterInputStream reads restored deflate data. Both read methods apply the key, whichever one
 * the inflater calls.
 */
package app.xorstream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

/** Inflates a stream whose bytes were XOR-ed with one key byte. */
public final class XorInflaterStream extends InflaterInputStream {
    public XorInflaterStream(InputStream in, final byte key) {
        super(new FilterInputStream(in) {
            @Override
            public int read() throws IOException {
                int b = super.read();
                // End of stream (-1) passes through untouched. Other bytes are XOR-ed and masked
                // back into 0–255.
                return b < 0 ? b : (b ^ key) & 0xff;
            }

            @Override
            public int read(byte[] buf, int off, int len) throws IOException {
                // When n is -1 the loop does not run and -1 is returned unchanged.
                int n = super.read(buf, off, len);
                for (int i = off; i < off + n; i++) {
                    buf[i] ^= key;
                }
                return n;
            }
        });
    }
}
