/*
 * Guesses whether a buffer holds readable text by decoding at most 16 UTF-8 code points from its
 * first 64 bytes, copied so the original is not consumed.
 */
package app.http.logging;

import java.io.EOFException;

import okio.Buffer;

public final class TextCheckerHolder {
    public static final Checker Companion = new Checker();

    public static final class Checker {
        public Checker() {
        }

        public final boolean isPlainText(Buffer prefix) {
            try {
                Buffer buffer = new Buffer();
                prefix.copyTo(buffer, 0L, prefix.size() < 64 ? prefix.size() : 64);
                for (int i = 0; i < 16; i++) {
                    if (buffer.exhausted()) {
                        break;
                    }
                    int codePoint = buffer.readUtf8CodePoint();
                    // A control character that is not whitespace, such as byte 0x00, marks binary
                    // data. A newline or tab is allowed, and an empty buffer counts as text.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false;
                    }
                }
                return true;
            } catch (EOFException ignored) {
                return false;
            }
        }
    }
}
