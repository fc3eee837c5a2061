/*
 * Turns a successful HTTP response into an ApiResult by reading a framed body: a flag byte, a
 * payload length and a CRC32 checksum, followed by the payload. After the checksum matches,
 * decodeBytes runs the payload through an XorInflaterStream built with a key byte from the request
 * handler, and the subclass's decode turns the resulting bytes into T. Both the flag byte and the
 * key come from getParser(), so setParser must have been called with a CompressedBody first. HTTP
 * errors give code -2; framing, checksum and decode failures give -3.
 */
package app.net.response;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

import okhttp3.Response;

import app.net.ApiResult;
import device.info.PreferenceStore;
import app.request.CompressedBody;
import app.xorstream.XorInflaterStream;
import app.sdk.AppSdk;
import app.device.util.StreamUtils;
import app.core.StringDecryptor;
import okio.BufferedSource;

public abstract class CachedResponseParser<T> extends ResultHandler<T> {
    /**
     * Returning null or throwing here yields an ApiResult with code -3.
     */
    public abstract T decode(ByteBuffer byteBuffer) throws IOException;

    public Context appContext;

    public CachedResponseParser(Context context) {
        this.appContext = context;
    }

    @Override
    public final ApiResult<T> parseResponse(Response response) {
        if (response.isSuccessful()) {
            return readFromNetwork(response);
        } else {
            // HTTP not Success
            return new ApiResult<>(-2, response.code());
        }
    }

    public final ApiResult<T> decodeBytes(byte[] data) {
        // The cast and getKey run outside the try, so a parser that is not a CompressedBody throws
        // ClassCastException to the caller instead of returning -3.
        byte key = ((CompressedBody) getParser()).getKey();
        XorInflaterStream xorInflaterStream = new XorInflaterStream(new ByteArrayInputStream(data), key);
        try {
            T decoded = decode(ByteBuffer.wrap(StreamUtils.readAll(xorInflaterStream)));
            if (decoded != null) {
                return new ApiResult<>(decoded);
            } else {
                return new ApiResult<>(-3);
            }
        } catch (Exception e) {
            // Code 200 is only provisional on the readFromNetwork path, which then overwrites
            // httpCode with the real response code.
            return new ApiResult<>(-3, 200, e);
        } finally {
            try {
                xorInflaterStream.close();
            } catch (IOException unused) {

            }
        }
    }

    /**
     * Hook called with the body source before the flag byte is read; an IOException from an
     * override ends parsing with the -3 fallback.
     */
    public void onBodySource(BufferedSource source) throws IOException {
    }

    @Override
    public void setKey(String key) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        sb.append(key);
    }

    public final ApiResult<T> readFromNetwork(Response response) {
        ApiResult<T> result;
        ApiResult<T> initialResult = new ApiResult<>(-3, response.code());
        BufferedSource source = response.body().source();
        ApiResult<T> fallbackResult = initialResult;
        try {
            onBodySource(source);
            // Body layout is 1 flag byte, a 4-byte length, a 4-byte CRC32, then length payload
            // bytes; okio reads the ints big-endian.
            byte flag = source.readByte();
            CompressedBody compressedBody = (CompressedBody) getParser();
            if (flag != compressedBody.getFlagByte()) {
                return fallbackResult;
            }
            int length = source.readInt();
            // readInt is sign-extended into the long, matching the int cast at the comparison, so
            // a CRC of 4294967295 compares as -1 on both sides.
            long checksum = source.readInt();
            if (length < 0) {
                return fallbackResult;
            }
            // A body shorter than length makes readFully throw EOFException, which the catch turns
            // into the fallback. The saved rate is measured up to after this read; e.g. 991
            // payload bytes taking 50 ms give (991 + 9) / 50 = 20, stored under the request URL.
            byte[] payload = readPayload(source, length);
            // Transfer rate in bytes per millisecond, counting the 9 header bytes
            PreferenceStore.saveInt(compressedBody.getContext(), compressedBody.buildUrl().toString(), (int) (((((float) ((long) (length + 9))) * 1.0f) / ((float) Math.max(System.currentTimeMillis() - response.receivedResponseAtMillis(), 1)))));
            CRC32 crc32 = new CRC32();
            crc32.update(payload);
            if (((int) crc32.getValue()) != checksum) {
                return fallbackResult;
            }
            result = decodeBytes(payload);
            result.httpCode = response.code();
            return result;
        } catch (Exception e) {
            result = fallbackResult;
            return result;
        } finally {
            // The source is closed only once more than 20 s have passed since the start time
            if (System.currentTimeMillis() - AppSdk.getStartTime() > 20000) {
                if (source != null) {
                    try {
                        source.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public final Context getContext() {
        return appContext;
    }

    private static byte[] readPayload(BufferedSource source, int length) throws IOException {
        // Reads in chunks of up to 8192 bytes, so a length of 20000 is read as 8192, 8192 and
        // 3616; a length of 0 skips the loop and returns an empty array.
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            // Only the final, shorter chunk is reallocated, so readFully asks for exactly n bytes
            // and never reads past the payload.
            if (n != chunk.length) {
                chunk = new byte[n];
            }
            source.readFully(chunk);
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
