/*
 * Fetches a URL's body as text. createConnection opens an HttpURLConnection with its method taken
 * from a resource array, a five-second connect timeout and the caller's headers. fetchWithHeaders
 * connects and, only on status 200, hands the connection to readResponse, which joins the body
 * lines with newlines. Failures end in an empty string rather than an exception, and the
 * synchronized fetch runs one request per instance at a time.
 */
package app.remote.playlist;

import app.core.StringDecryptor;
import app.sdk.AppSdk;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpFetcher {
    public String fetch(String url) {
        // Same as fetchWithHeaders with no extra headers.
        return fetchWithHeaders(url, null);
    }

    /**
     * Fetch HTTP content from server
     */
    public synchronized String fetchWithHeaders(String url, Map<String, String> headers) {
        // Starts empty, so an empty URL, a non-200 status or any exception all give "". Callers
        // test the result with TextUtils.isEmpty.
        String content = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                HttpURLConnection conn = createConnection(url, true, headers);
                conn.connect();
                if (conn.getResponseCode() == 200) {
                    content = readResponse(conn);
                }
                conn.disconnect();
            } catch (Exception e) {
            }
        }
        return content;
    }

    /**
     * Read content from response stream
     */
    public final String readResponse(HttpURLConnection conn) throws IOException {
        InputStream is = conn.getInputStream();
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder builder = new StringBuilder();
        while (true) {
            String line = br.readLine();
            if (line == null) {
                break;
            }
            // Every line, the last included, gets a trailing newline, so a body "a\r\nb" comes
            // back as "a\nb\n".
            builder.append(line + "\n");
        }
        String content = builder.toString();
        is.close();
        return content;
    }

    /**
     * Open HTTP connection with common settings and custom headers
     */
    public final HttpURLConnection createConnection(@NonNull String url, boolean get, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Index 0 of the resource array is the method used when get is true and index 1 otherwise,
        // so the array needs at least two items.
        conn.setRequestMethod(AppSdk.getContext().getResources().getStringArray(R.array.playlist_request_methods)[get ? 0 : 1]);
        conn.setConnectTimeout(5000);

        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                String name = e.getKey();
                String value = e.getValue();
                // A header is skipped when its lowercased name contains the decrypted string. The
                // rest are set unchanged.
                if (!name.toLowerCase().contains(StringDecryptor.decrypt(""))) {
                    conn.setRequestProperty(name, value);
                }
            }
        }
        return conn;
    }
}
