/*
 * Resolves playlist lines against the URL they were read from. resolve keeps links starting with
 * SCHEME as they are and gives network-path links the base's scheme. Other relative paths go into
 * the base's directory, while root-relative paths are built from the base's scheme, host and port.
 * It relies on schemeOf, portOf and getHostOf.
 */
package app.remote.playlist;

import app.core.StringDecryptor;
import app.download.DownloadContract;
import app.sdk.AppSdk;

import android.text.TextUtils;

import java.net.URI;

/**
 * URL 工具类
 */
public class UrlUtil {
    /**
     * Read once when the class loads; the array needs at least three items.
     */
    static final String[] MARKS = AppSdk.getContext().getResources().getStringArray(R.array.playlist_url_marks);
    /** The scheme an absolute URL starts with, the path separator, and the marks of a network path, a query and a port. */
    public static final String SCHEME = DownloadContract.SCHEMES[0], SLASH = DownloadContract.SEPARATOR,
            NETWORK_PATH = MARKS[0], QUERY = MARKS[1], COLON = MARKS[2];

    /**
     * Get URI scheme
     */
    public static final String schemeOf(String url) {
        // This starting value is returned for an empty or unparseable url. A URI without a scheme
        // gives null.
        String scheme = StringDecryptor.decrypt("");
        if (!TextUtils.isEmpty(url)) {
            try {
                scheme = new URI(url).getScheme();
            } catch (Exception e) {
            }
        }
        return scheme;
    }

    /**
     * Get URI port
     */
    public static int portOf(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // URI also returns -1 when no port is given.
                return new URI(url).getPort();
            } catch (Exception e) {
            }
        }
        return -1;
    }

    /**
     * Resolve relative or absolute URL
     */
    public static final String resolve(String base, String relative) {
        // An empty base or relative, or a relative already starting with SCHEME, is returned
        // unchanged.
        if (!TextUtils.isEmpty(base) && !TextUtils.isEmpty(relative) && !relative.startsWith(SCHEME)) {
            String scheme = schemeOf(base);

            if (relative.startsWith(NETWORK_PATH)) {
                return scheme + COLON + relative;
            }

            if (!relative.startsWith(SLASH)) {
                // A query on the base is cut off first. One trailing SLASH is then dropped, so a
                // base ending in SLASH counts as naming its last segment, and relative lands
                // beside that segment, not inside it.
                int index = base.indexOf(QUERY);
                if (index > 0) {
                    base = base.substring(0, index);
                }
                if (base.endsWith(SLASH) && base.length() > 1) {
                    base = base.substring(0, base.length() - 1);
                }
                int lastIndex = base.lastIndexOf(SLASH);
                // When the base has no SLASH after position 0, relative comes back as given.
                if (lastIndex > 0) {
                    relative = base.substring(0, lastIndex + 1) + relative;
                }
                return relative;
            }

            // Root-relative path: the port is appended only when the base URI states one.
            String host = getHostOf(base);
            int port = portOf(base);
            if (port > 0) {
                host = host + COLON + port;
            }
            return scheme + COLON + NETWORK_PATH + host + relative;
        }
        return relative;
    }

    /**
     * Check if content contains the marker
     */
    public static boolean containsMarker(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // A null or empty text is false.
        return content.contains(ListParser.EXTENSION);
    }

    /**
     * Get host of URL
     */
    public static String getHostOf(String content) {
        if (content == null) {
            return "";
        }
        int length = content.indexOf('/', 8);
        if (length != -1) {
            content = content.substring(0, length);
        }
        URI uri = null;
        try {
            uri = new URI(content);
        } catch (Exception e) {
        }
        String host = null;
        if (uri != null) {
            host = uri.getHost();
        }
        // If parsing fails or yields no host, the prefix-stripped text is used instead.
        return host != null ? host : stripPrefix(content);
    }

    /**
     * Remove URL prefix
     */
    public static String stripPrefix(String content) {
        if (content == null) {
            return null;
        }
        content = content.trim();
        int prefixLength = 0;
        // The trimmed text loses the first of the two decrypted prefixes it starts with. If the
        // substring throws, the text stays trimmed but uncut.
        if (content.startsWith(StringDecryptor.decrypt(""))) {
            prefixLength = StringDecryptor.decrypt("").length();
        } else if (content.startsWith(StringDecryptor.decrypt(""))) {
            prefixLength = StringDecryptor.decrypt("").length();
        }
        try {
            content = content.substring(prefixLength);
        } catch (Exception e) {
        }
        return content;
    }
}
