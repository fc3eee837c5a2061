/*
 * OkHttp interceptor that builds descriptive text for the request line, headers, body size and
 * type, and the body itself when it looks like text. It does the same for the response and the
 * elapsed time. Response bodies are fully buffered and read from a clone, so the caller still gets
 * the whole body. isLoggable and TextCheckerHolder decide whether a body is read at all.
 */
package app.http.logging;

import okhttp3.internal.http.HttpHeaders;

import kotlin.text.StringsKt;

import app.core.StringDecryptor;
import app.sdk.AppSdk;
import com.cdandroid.hzshorcts.R;

import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class LoggingInterceptor implements Interceptor {
    public static final Charset UTF8;
    /**
     * Returns true only when the header named by the first decrypted key is present and differs,
     * ignoring case, from the second decrypted value. A missing header gives false. On true, both
     * callers skip reading the body.
     */
    public final boolean isLoggable(Headers headers) {
        String contentEncoding = headers.get(StringDecryptor.decrypt(""));
        return (contentEncoding == null || StringsKt.equals(contentEncoding, StringDecryptor.decrypt(""), true)) ? false : true;
    }

    // The log lines are assembled but never written anywhere.
    public Response intercept(Chain chain) throws IOException {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        Request request = chain.request();
        RequestBody body = request.body();
        boolean hasRequestBody = body != null;
        Connection connection = chain.connection();
        // chain.connection() is null in an application interceptor, and then HTTP/1.1 is reported.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        StringBuilder append = new StringBuilder().append(StringDecryptor.decrypt("")).append(request.url());
        StringBuilder append2 = new StringBuilder().append(StringDecryptor.decrypt(""));
        String valueOf = String.valueOf(request.method());
        append2.append(valueOf);
        StringBuilder append3 = new StringBuilder().append(StringDecryptor.decrypt("")).append(protocol);
        String trim = StringsKt.trim(request.headers().toString()).toString();
        StringBuilder append4 = new StringBuilder().append(StringDecryptor.decrypt(""));
        Object obj2 = trim;
        if (TextUtils.isEmpty(trim)) {
            obj2 = StringDecryptor.decrypt("");
        }
        append4.append(obj2).toString();
        if (hasRequestBody) {
            long contentLength = body.contentLength();
            StringBuilder append5 = new StringBuilder().append(StringDecryptor.decrypt(""));
            Object obj3 = Long.valueOf(contentLength);
            // Zero and -1 (unknown length) each get a decrypted text in place of the number; any
            // other length is appended as is.
            if (contentLength == 0) {
                obj3 = StringDecryptor.decrypt("");
            }
            if (contentLength == -1) {
                obj3 = StringDecryptor.decrypt("");
            }
            append5.append(obj3).toString();
            if (body.contentType() != null) {
                StringBuilder append6 = new StringBuilder().append(StringDecryptor.decrypt(""));
                Object contentType = body.contentType();
                append6.append(contentType).toString();
            } else {
                StringDecryptor.decrypt("");
            }
        }
        if (!hasRequestBody) {
            StringDecryptor.decrypt("");
        } else if (isLoggable(request.headers())) {
            StringDecryptor.decrypt("");
        } else {
            long j = 0;
            // body cannot be null here because this branch needs hasRequestBody, so j is the
            // declared length.
            if (body != null) {
                j = body.contentLength();
            }
            // Bodies of 1024000 bytes or more are not copied. An unknown length of -1 passes this
            // check, so such a body is buffered whatever its real size.
            if (j < 1024000) {
                Buffer requestBuffer = new Buffer();
                body.writeTo(requestBuffer);
                Charset charset = UTF8;
                MediaType contentType2 = body.contentType();
                if (contentType2 != null) {
                    // A charset parameter in the content type wins over UTF8; for example,
                    // text/plain; charset=ISO-8859-1 decodes as ISO-8859-1.
                    charset = contentType2.charset(UTF8);
                }

                if (TextCheckerHolder.Companion.isPlainText(requestBuffer)) {
                    StringBuilder append7 = new StringBuilder().append(StringDecryptor.decrypt(""));
                    append7.append(requestBuffer.readString(charset)).toString();
                } else {
                    StringBuilder append8 = new StringBuilder().append(StringDecryptor.decrypt(""));
                    long contentLength2 = body.contentLength();
                    append8.append(contentLength2).append(StringDecryptor.decrypt("")).toString();
                }
            }
        }
        // Timing starts after the request text is built, so millis covers only chain.proceed and
        // everything downstream.
        long nanoTime = System.nanoTime();
        try {
            Response proceed = chain.proceed(request);
            long millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanoTime);
            Response response = proceed;
            String tookMs = StringDecryptor.decrypt("") + millis;
            StringBuilder append10 = new StringBuilder().append(StringDecryptor.decrypt(""));
            String valueOf2 = String.valueOf(response.request().url());
            append10.append(valueOf2).toString();
            String code = StringDecryptor.decrypt("") + response.code();
            String message = response.message();

            StringBuilder append11 = new StringBuilder().append(StringDecryptor.decrypt(""));
            if (TextUtils.isEmpty(message)) {
                message = StringDecryptor.decrypt("");
            }
            append11.append(message).toString();
            // promisesBody is false for responses that carry no body, such as the answer to a HEAD
            // request, and then no body is read.
            if (!HttpHeaders.promisesBody(response)) {
                StringDecryptor.decrypt("");
            } else if (isLoggable(response.headers())) {
                StringDecryptor.decrypt("");
            } else {
                ResponseBody body2 = response.body();
                long contentLength3 = body2.contentLength();
                StringBuilder append12 = new StringBuilder().append(StringDecryptor.decrypt(""));
                Object lengthText = Long.valueOf(contentLength3);
                if (contentLength3 == 0) {
                    lengthText = StringDecryptor.decrypt("");
                }
                if (contentLength3 == -1) {
                    lengthText = StringDecryptor.decrypt("");
                }
                append12.append(String.valueOf(lengthText)).toString();
                BufferedSource source = body2.source();
                // Requesting Long.MAX_VALUE pulls the whole body into the source's buffer without
                // consuming it, so a very large body sits fully in memory.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.getBuffer();
                Charset charset3 = UTF8;
                MediaType contentType3 = body2.contentType();
                if (contentType3 != null) {
                    charset3 = contentType3.charset(UTF8);
                    StringBuilder append13 = new StringBuilder().append(StringDecryptor.decrypt(""));
                    append13.append(contentType3).toString();
                } else {
                    StringDecryptor.decrypt("");
                }
                if (!TextCheckerHolder.Companion.isPlainText(buffer)) {
                    StringBuilder append15 = new StringBuilder().append(StringDecryptor.decrypt(""));
                    long size = buffer.size();
                    append15.append(size).append(StringDecryptor.decrypt("")).toString();
                } else if (contentLength3 != 0) {
                    // Decoding a clone leaves the shared buffer untouched, and an empty body is
                    // not decoded.
                    buffer.clone().readString(charset3);
                }
            }
            return proceed;
        } catch (Exception e) {
            // Failures from the chain are rethrown unchanged, so no response text is built for
            // them.
            throw e;
        }
    }

    public static final class Marker2 {
        public Marker2() {
        }
    }

    static {
        StringDecryptor.decrypt("");
        new Marker2();
        // Loading this class needs AppSdk.getContext() to supply a context. Charset.forName throws
        // if the resource names an unsupported charset.
        UTF8 = Charset.forName(AppSdk.getContext().getString(R.string.http_charset));
    }


}
